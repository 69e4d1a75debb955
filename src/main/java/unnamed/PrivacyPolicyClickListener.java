/*
 * Handles a tap on the privacy-policy entry in Settings: it logs an analytics event, then opens
 * the policy address from the string resources in whatever app handles ACTION_VIEW.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public PrivacyPolicyClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "PrivacyPolicy");
        SettingsIntents.start(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.privacyPolicyUrl))));
        // Returning false reports the click as unhandled, so the Preference's own click handling
        // still runs after the browser intent is started.
        return false;
    }
}
