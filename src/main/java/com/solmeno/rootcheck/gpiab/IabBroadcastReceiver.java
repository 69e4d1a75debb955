/*
 * Defines a broadcast receiver whose onReceive returns at once, doing nothing with each delivered
 * intent.
 */
package com.solmeno.rootcheck.gpiab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
