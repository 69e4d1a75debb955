/*
 * Handles Firebase Cloud Messaging callbacks. An incoming data message with notification type 1 or
 * 2 becomes a local notification through NotificationHelper. Each new registration token goes
 * through sendRegistrationToServer, which calls RegistrationApi only when the token differs from
 * the one in Preferences. Both paths catch exceptions and hand them to ErrorReporter rather than
 * letting them leave the callback.
 */
package com.solmeno.rootcheck.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solmeno.rootcheck.Preferences;

import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.NotificationHelper;
import unnamed.RegistrationApi;
import unnamed.StringDecoder;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Messages with an empty data map, such as notification-only messages, fall through
            // and show nothing.
            if (remoteMessage.getData().size() > 0) {
                //handle the data message here
                Map<String, String> data = remoteMessage.getData();
                if (data != null && data.get("notificationType") != null && !data.get("notificationType").toString().isEmpty()) {
                    // Integer.valueOf parses the value as decimal, so "2" gives 2. A non-numeric
                    // value such as "x" throws NumberFormatException, which lands in the outer
                    // catch and is reported.
                    int notificationType = Integer.valueOf(data.get("notificationType").toString());

                    // Type 1 always notifies, type 2 only when Preferences.isNotificationsPromoEnabled is true;
                    // every other type is ignored.
                    if (1 == notificationType || (2 == notificationType && Preferences.isNotificationsPromoEnabled(this))) {
                        // Each missing key becomes an empty string, so showNotification always
                        // gets non-null title, message, analyticsName and tabName.
                        String title = data.get("title") != null ? data.get("title").toString() : "";
                        String message = data.get("message") != null ? data.get("message").toString() : "";
                        String analyticsName = data.get("analyticsName") != null ? data.get("analyticsName").toString() : "";
                        String tabName = data.get("tabName") != null ? data.get("tabName").toString() : "";
                        NotificationHelper.showNotification(this, notificationType, title, message, analyticsName, tabName);
                    }
                }
            }

        } catch (Exception e) {
            // The report call has its own try so that a failure inside ErrorReporter is swallowed
            // and onMessageReceived still returns normally.
            try {
                ErrorReporter.getInstance().report(e);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Sends the token to the server when it differs from the stored one.
     *
     * @param token The new token.
     */
    public void sendRegistrationToServer(String token) {
        try {

            // A null token is dropped without contacting the server.
            if (token == null) {
                return;
            }

            if (!Preferences.getRcGcmToken(this).equals(token)) {
                RegistrationApi.register(this, StringDecoder.decode("3btPozviQP1DlJul8Bz6lQ==:vrASUD/CrjdLQ/ssPSwCK4rPJNhzv8VU0R8q0YXqSDM=:S9qUd7vkQ5VA3h+dWLRtFUdA8aB4K8AZJs0a3j2Ust9vdqbABHwxx2dld7Bbn0Tj"), token, "", "", "", "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Every token the platform issues is passed straight to the stored-token comparison in
     * sendRegistrationToServer.
     */
    @Override
    public void onNewToken(String token) {
        sendRegistrationToServer(token);
    }
}
