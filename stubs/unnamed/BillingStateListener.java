// Stand-in for a listener interface of the Play billing client's decompiled API (served billing 7.1.1 has other names).
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
