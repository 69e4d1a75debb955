package unnamed;

import com.solmeno.rootcheck.gpiab.BillingDataSource;

/**
 * Hands the subscriptions of a query to the data source with the SKUs the query covered.
 */
public class SubscriptionPurchasesListener extends InAppPurchasesListener {

    public SubscriptionPurchasesListener(BillingDataSource dataSource) {
        super(dataSource, dataSource.subSkus);
    }
}
