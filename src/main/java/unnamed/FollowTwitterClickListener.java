package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.Settings;

public class FollowTwitterClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public FollowTwitterClickListener(Settings settings, Activity activity) {
        this.settings = settings;
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AnalyticsTracker.trackEvent(activity, "FollowTwitter");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="
                + activity.getString(R.string.twitterScreenName)));
        // Restricting the intent to this package means only the Twitter app can receive it.
        intent.setPackage("com.twitter.android");
        SettingsIntents.start(activity, intent);
        // False leaves the click to the preference's own handling too.
        return false;
    }
}
