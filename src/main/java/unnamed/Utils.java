package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Billing's messages, and its hidden strings, which are not decoded here: each comes back as given.
 */
public class Utils {

    public static void showMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
