/*
 * Links a finished root check to the stats server. submit stores the activity and check details in
 * static fields, creates a Reporter and starts a stats refresh. showDialog looks up this device's
 * model in the stored stats. Reporter posts the device's result on a background thread, clears the
 * pending details once they are sent, and can start another refresh.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solmeno.rootcheck.ParseResults;
import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;

import java.util.List;

/**
 * After a root check: the stats are fetched again, then this device's ranking is shown and its
 * result is reported to the stats server.
 */
public class RootCheckFlow {

    /**
     * These statics are shared between submit, the dialog and the reporter thread, and each call
     * to submit overwrites them.
     */
    public static Activity activity;
    public static String pendingDetails;
    public static Reporter reporter;

    public static void submit(Activity checkActivity, String details) {
        activity = checkActivity;
        pendingDetails = details;
        // The reporter holds the application context, which outlives the activity, so the
        // background work does not keep the activity alive.
        reporter = new Reporter(checkActivity.getApplicationContext());
        new Preferences.InitTask(checkActivity).execute();
    }

    /**
     * How this device's model ranks in the stored stats.
     */
    public static void showDialog(AppCompatActivity activity) {
        // This message stays in use when no stats row matches the model, including when the stats
        // are empty or fail to parse.
        String message = activity.getString(R.string.rankNotFound, Build.MODEL);
        List<GlobalResult> results = RankingsHelper.parseList(Preferences.getGlobalRootStats(activity), GlobalResult.class);
        for (GlobalResult result : results) {
            // Models are matched case-insensitively and the first match wins. Rows without a model
            // are skipped.
            if (result.deviceModel != null && result.deviceModel.equalsIgnoreCase(Build.MODEL)) {
                // The total shown is the number of rows parsed, so a rank of 3 among 50 rows is
                // shown as 3 out of 50.
                message = activity.getString(R.string.rankFound, result.deviceMakeModel, result.rank, results.size(), result.rootAvailable);
                break;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rankTitle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Posts this device's result to the stats server, off the main thread.
     */
    public static class Reporter {

        private final Context context;

        public Reporter(Context context) {
            this.context = context;
        }

        public void report(final String details, final boolean refreshAfter) {
            // A server address in the default preferences overrides the built-in one. Because
            // "report" is appended directly, the base must end with a slash: ".../api/" gives
            // ".../api/report".
            final String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("stats_server_url", context.getString(R.string.statsServerUrl));
            final String body = new Uri.Builder()
                    .appendQueryParameter("uuid", Preferences.getOrCreateInstallUuid(context))
                    .appendQueryParameter("make", Build.MANUFACTURER)
                    .appendQueryParameter("model", Build.MODEL)
                    .appendQueryParameter("version", Build.VERSION.RELEASE)
                    .appendQueryParameter("rooted", String.valueOf(details.contains(ParseResults.ROOT_UID_0)))
                    .build().getEncodedQuery();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.httpRequest(baseUrl + "report", body);
                        // The pending details are cleared only if they are still the ones just
                        // sent, so details from a newer submit made during the post are kept.
                        if (details.equals(pendingDetails)) {
                            pendingDetails = null;
                        }
                        // The stats are fetched again only after a successful post, so the
                        // refreshed rankings can include this report.
                        if (refreshAfter) {
                            new Preferences.InitTask(context).execute();
                        }
                    } catch (Exception e) {
                        // On failure, pendingDetails stays set and no refresh is started.
                        ErrorReporter.getInstance().report(e);
                    }
                }
            }).start();
        }
    }
}
