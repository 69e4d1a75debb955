/*
 * Declares only static fields, so their values are shared by every MainActivity instance and by
 * any code that reads them. The booleans start false and the references start null, except
 * activityData, which is created once when the class loads.
 */
package com.solmeno.rootcheckp;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityData;
import unnamed.ActivityHelper;

/** @noinspection JavaDoc*/
public class MainActivity extends AppCompatActivity
{
    public static boolean stateFlag;
    public static boolean statusFlag;
    public static boolean activeFlag;
    public static ActivityData activityData = new ActivityData();
    public static ActivityHelper activityHelper;
    public static String pendingValue;
    public static boolean optionFlag;


    public static AsyncTask rootCheckTask;  //For doing background work
    public static boolean rootCheckDone;

    public static boolean busyBoxCheckDone;
}
