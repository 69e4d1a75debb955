package com.solmeno.rootcheck;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import unnamed.AdHolder;
import unnamed.ConsentManager;
import unnamed.NotificationHelper;
import unnamed.RankingsHelper;
import unnamed.ResultsFragment;
import unnamed.RootCheckFlow;

/**
 * Static state outlives a test in Robolectric's sandbox: each test starts from a new app.
 */
final class TestSupport {

    /** A stats server address where nothing listens. */
    static final String CLOSED_SERVER = "http://127.0.0.1:9/";

    static void resetApp() {
        MainActivity.billingSource = null;
        MainActivity.textShareEnabled = false;
        com.solmeno.rootcheckp.MainActivity.rootCheckTask = null;
        com.solmeno.rootcheckp.MainActivity.rootCheckDone = false;
        com.solmeno.rootcheckp.MainActivity.busyBoxCheckDone = false;
        ResultsFragment.adapter = null;
        RankingsHelper.instance = null;
        RootCheckFlow.activity = null;
        RootCheckFlow.pendingDetails = null;
        RootCheckFlow.reporter = null;
        ConsentManager.consentFormDismissed = false;
        NotificationHelper.pendingTabName = null;
        AdHolder.bannerAd = null;
        Preferences.prefs = app().getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        Preferences.editor = Preferences.prefs.edit();
        setStatsServer(CLOSED_SERVER);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setStatsServer(String url) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("stats_server_url", url).commit();
    }

    /** A user who accepted the disclaimer on an earlier launch. */
    static MainActivity launchReturningUser(Intent intent) {
        acceptedDisclaimerBefore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void acceptedDisclaimerBefore() {
        Preferences.editor.putBoolean("disclaimerAccepted", true).putLong("run_counter", 1).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }

    static void waitFinished(final AsyncTask task) throws Exception {
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    private TestSupport() {
    }
}
