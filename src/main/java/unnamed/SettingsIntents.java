/*
 * Starts the Settings actions: an email through a chooser, any other intent with a toast if
 * nothing can handle it, and a simple text dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.solmeno.rootcheck.R;

/**
 * What the Settings entries start: an email, another app or page, or a text dialog.
 */
public class SettingsIntents {

    public static void sendEmail(Activity activity, String address, String subject, String body) {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the address is
        // appended unescaped.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // A chooser lets the user pick the mail app each time, instead of a default app being
        // used.
        start(activity, Intent.createChooser(intent, activity.getString(R.string.sendEmailPrompt)));
    }

    public static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.getInstance().report(e);
            AppUtils.showToast(activity, activity.getString(R.string.noAppToShareWith));
        }
    }

    /**
     * Title and text are string resource ids, and OK only closes the dialog.
     */
    public static void showText(Activity activity, int title, int text) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
