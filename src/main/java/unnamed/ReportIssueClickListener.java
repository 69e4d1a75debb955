/*
 * Handles the Settings entry for reporting an issue: it logs an analytics event and opens an email
 * chooser with the support address, subject and a body filled with device and app details.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class ReportIssueClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public ReportIssueClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "ReportIssue");
        // The body template receives the device model, the Android release and the app's version
        // label, in that order, as its three format arguments.
        SettingsIntents.sendEmail(activity, activity.getString(R.string.reportIssueEmail),
                activity.getString(R.string.reportIssueSubject),
                activity.getString(R.string.reportIssueBody, android.os.Build.MODEL,
                        android.os.Build.VERSION.RELEASE, AppUtils.getVersionLabel(activity)));
        // False lets the Preference's default click handling continue after the chooser is
        // started.
        return false;
    }
}
