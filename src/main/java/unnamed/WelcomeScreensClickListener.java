/*
 * Preference click handler that logs a "WelcomeScreens" analytics event and then starts the
 * WelcomeScreens activity through SettingsIntents. It keeps the settings screen and the activity
 * it was built with, and only the activity is used on click.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.solmeno.rootcheck.Settings;
import com.solmeno.rootcheck.WelcomeScreens;

public class WelcomeScreensClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public WelcomeScreensClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "WelcomeScreens");
        SettingsIntents.start(activity, new Intent(activity, WelcomeScreens.class));
        // Returning false reports the click as not handled, so Android's own preference click
        // handling is not suppressed.
        return false;
    }
}
