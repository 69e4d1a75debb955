/*
 * One shared callbacks object keeps AppState.currentActivity on the latest resumed activity.
 * register installs it on the application and sets the field at once. onActivityResumed moves the
 * field to each resumed activity. onActivityDestroyed clears it only when the destroyed activity
 * is still the one held, so a newer activity is not lost.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps AppState.currentActivity on the activity in front.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final LifecycleTracker instance = new LifecycleTracker();

    public void register(Activity activity) {
        Application application = activity.getApplication();
        // Registered once, however many activities register.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
        // Set right away because the activity may already be resumed, and callbacks registered
        // afterwards would not report that resume.
        AppState.currentActivity = activity;
    }

    public void unregister(Activity activity) {
        // An activity destroyed after another one resumed no longer matches, so its destruction
        // leaves the newer activity in place.
        if (AppState.currentActivity == activity) {
            AppState.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppState.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        unregister(activity);
    }
}
