// Stand-in for the app's ad settings over the ad SDK (play-services-ads is not served): no ads once premium.
package unnamed;

import android.app.Activity;

public class AdSettings {

    public static boolean adsDisabled;
    public static boolean customTitle = true;

    public static void configure(Activity activity) {
        adsDisabled = AppState.isPremium();
    }
}
