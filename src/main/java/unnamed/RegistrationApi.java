/*
 * Posts the push token with the user's and device's details to a given address on a new thread,
 * and records the token locally only when the request returns without an exception.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.solmeno.rootcheck.Preferences;

/**
 * Registers the push token with the app's server and, once it was taken, stores it.
 */
public class RegistrationApi {

    public static void register(final Context context, final String address, final String token, String userName,
                                String email, String deviceMake, String deviceModel, String androidVersion) {
        // The fields are form-encoded as a query string, so values with spaces or symbols are
        // escaped before they are posted as the body.
        final String body = new Uri.Builder()
                .appendQueryParameter("token", token)
                .appendQueryParameter("name", userName)
                .appendQueryParameter("email", email)
                .appendQueryParameter("make", deviceMake)
                .appendQueryParameter("model", deviceModel)
                .appendQueryParameter("version", androidVersion)
                .build().getEncodedQuery();
        // The HTTP call must not run on the main thread, so it gets its own thread, and the caller
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.httpRequest(address, body);
                    // This runs only after httpRequest returns normally, so a failed post leaves
                    // the previously stored token as it was.
                    Preferences.setRcGcmToken(context, token);
                } catch (Exception e) {
                    // Failures are only reported, and the caller is never told whether
                    // registration succeeded.
                    ErrorReporter.getInstance().report(e);
                }
            }
        }).start();
    }
}
