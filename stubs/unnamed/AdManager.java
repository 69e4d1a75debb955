// Stand-in for the app's ad loading over the ad SDK (play-services-ads is not served): shows the plain banner only.
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solmeno.rootcheck.R;

public class AdManager {

    public static void showBanner(Activity activity) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.linearLayoutOverall);
        if (layout != null) {
            AdHolder.bannerAd = new BannerView(activity);
            layout.addView(AdHolder.bannerAd);
        }
    }

    public static void loadBanner() {
    }

    public static void loadInterstitial() {
    }
}
