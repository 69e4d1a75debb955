package unnamed;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.solmeno.rootcheck.MainActivity;
import com.solmeno.rootcheck.gpiab.BillingDataSource;

/**
 * App-wide state: the activity in front and the premium upgrade.
 */
public class AppState {

    public static final String UPGRADE_SKU = "rootcheck_premium_upgrade";

    public static Activity currentActivity;

    /**
     * True only when the billing data source holds the upgrade as purchased.
     */
    public static boolean isPremium() {
        if (MainActivity.billingSource == null) {
            return false;
        }
        Object state = ((LiveData) MainActivity.billingSource.skuStateMap.get(UPGRADE_SKU)).getValue();
        return state == BillingDataSource.SkuState.SKU_STATE_PURCHASED
                || state == BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }
}
