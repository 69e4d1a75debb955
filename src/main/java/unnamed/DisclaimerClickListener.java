/*
 * Settings click handler that records a Disclaimer event and shows a DisclaimerDialog over the
 * activity, tagged with the resolved first entry of DisclaimerDialog.tags.
 */
package unnamed;

import android.app.Activity;
import android.preference.Preference;

import com.solmeno.rootcheck.Settings;

public class DisclaimerClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public DisclaimerClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "Disclaimer");
        new DisclaimerDialog().show(activity.getFragmentManager(), AppUtils.resolveTag(DisclaimerDialog.tags[0]));
        // False leaves the click to the preference's own handling as well.
        return false;
    }
}
