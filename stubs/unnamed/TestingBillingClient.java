// Stand-in for the Play billing client's testing client (enableBillingOverridesTesting): behaves as PlayBillingClient.
package unnamed;

import android.content.Context;

public class TestingBillingClient extends PlayBillingClient {

    public TestingBillingClient(PendingPurchasesConfig pendingPurchasesConfig, Context context, PurchaseUpdatesListener purchaseUpdatesListener) {
        super(pendingPurchasesConfig, context, purchaseUpdatesListener);
    }
}
