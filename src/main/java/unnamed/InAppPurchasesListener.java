package unnamed;

import com.android.billingclient.api.BillingResult;
import com.solmeno.rootcheck.gpiab.BillingDataSource;

import java.util.List;

/**
 * Hands the in-app purchases of a query to the data source with the SKUs the query covered.
 */
public class InAppPurchasesListener implements PurchaseUpdatesListener {

    private final BillingDataSource dataSource;
    private final List<String> skus;

    public InAppPurchasesListener(BillingDataSource dataSource) {
        this(dataSource, dataSource.inAppSkus);
    }

    InAppPurchasesListener(BillingDataSource dataSource, List<String> skus) {
        this.dataSource = dataSource;
        this.skus = skus;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<PurchaseRecord> purchases) {
        if (billingResult.getResponseCode() == 0) {
            dataSource.processPurchases(purchases, skus);
        }
    }
}
