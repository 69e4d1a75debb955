/*
 * Removes the banner ad on the UI thread once ads are disabled, and can show a thank-you message.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.solmeno.rootcheck.R;

/**
 * Brings the screen in line with a purchase: the banner goes once the app is premium.
 */
public class PurchaseUi {

    public static void update(final boolean showThanks, final Activity activity) {
        // With no activity there is no UI thread to post to, so neither the banner removal nor the
        // thank-you happens.
        if (activity == null) {
            return;
        }
        // View changes must run on the main thread, and callers may be on a billing or background
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs first, so that adsDisabled reflects the current purchase state before
                // it is tested.
                AdSettings.configure(activity);
                // A banner with no parent is not in the layout, so it is left alone here and is
                // neither destroyed nor cleared.
                if (AdSettings.adsDisabled && AdHolder.bannerAd != null && AdHolder.bannerAd.getParent() != null) {
                    ((ViewGroup) AdHolder.bannerAd.getParent()).removeView(AdHolder.bannerAd);
                    AdHolder.bannerAd.destroy();
                    // Clearing the holder stops a later update from removing or destroying the
                    // same banner twice.
                    AdHolder.bannerAd = null;
                }
                if (showThanks) {
                    Utils.showMessage(activity, activity.getString(R.string.purchaseThanks));
                }
            }
        });
    }
}
