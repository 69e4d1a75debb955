// Stand-in for the ad SDK's held ads (play-services-ads is not served): a banner view and no interstitials.
package unnamed;

import android.app.Activity;

public class AdHolder {

    public static BannerView bannerAd;
    public static Object interstitialAd;

    public static boolean isInterstitialEnabled() {
        return false;
    }

    public static void loadInterstitial(Activity activity) {
    }
}
