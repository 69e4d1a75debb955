/*
 * Sends each screen view and event to both analytics back ends. AnalyticsHelper always gets it and
 * ignores it before its init. Firebase gets it only when FirebaseHelper holds an instance and an
 * activity was passed.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records screens and events of the Settings and welcome screens.
 */
public class AnalyticsTracker {

    public static void trackScreen(Activity activity, String screenName) {
        AnalyticsHelper.trackScreen(screenName);
        if (FirebaseHelper.firebaseAnalytics != null && activity != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            // The activity's simple class name is sent as the screen class.
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
            FirebaseHelper.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    public static void trackEvent(Activity activity, String eventName) {
        AnalyticsHelper.logEvent(eventName);
        if (FirebaseHelper.firebaseAnalytics != null && activity != null) {
            // Firebase gets the bare event name with no parameters.
            FirebaseHelper.firebaseAnalytics.logEvent(eventName, null);
        }
    }
}
