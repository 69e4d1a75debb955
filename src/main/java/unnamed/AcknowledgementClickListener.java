/*
 * Settings click handler that records an Acknowledgement analytics event and then shows the
 * acknowledgement text under its title through SettingsIntents.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class AcknowledgementClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public AcknowledgementClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "Acknowledgement");
        SettingsIntents.showText(activity, R.string.prefTitleAcknowledgement, R.string.acknowledgementText);
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
