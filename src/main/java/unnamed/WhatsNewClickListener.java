/*
 * Preference click handler that logs a "WhatsNew" analytics event and shows the what's-new text
 * under its title through SettingsIntents. It then has Preferences record the current what's-new
 * version as seen, so the record changes only after the text was requested.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class WhatsNewClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public WhatsNewClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "WhatsNew");
        SettingsIntents.showText(activity, R.string.prefTitleWhatsNew, R.string.whatsNewText);
        Preferences.updateWhatsNewVersion();
        return false;
    }
}
