/*
 * Handles the Settings entry for a feature request: it logs an analytics event and opens an email
 * chooser addressed to the feature-request address from the resources.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class RequestFeatureClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public RequestFeatureClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "RequestFeature");
        // The body is left empty, so the user writes the request from scratch.
        SettingsIntents.sendEmail(activity, activity.getString(R.string.requestFeatureEmail),
                activity.getString(R.string.requestFeatureSubject), "");
        return false;
    }
}
