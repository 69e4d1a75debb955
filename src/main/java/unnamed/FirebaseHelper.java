/*
 * Holds the analytics instance, which stays null until assigned. It initializes the default
 * Firebase app only when none exists yet, so repeated calls do not initialize it twice.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Firebase instances.
 */
public class FirebaseHelper {

    public static FirebaseAnalytics firebaseAnalytics;

    public static void initFirebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
