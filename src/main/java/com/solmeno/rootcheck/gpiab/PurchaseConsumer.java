/*
 * Acknowledge callback tied to one purchase. When the store answers with response code 0, each SKU
 * of that purchase is set back to unpurchased in the data source; any other code leaves the SKU
 * states unchanged.
 */
package com.solmeno.rootcheck.gpiab;

import com.android.billingclient.api.BillingResult;

import unnamed.AcknowledgeListener;
import unnamed.PurchaseRecord;

/**
 * Once a consumable purchase is consumed, its SKUs can be bought again.
 */
public class PurchaseConsumer implements AcknowledgeListener {

    private final BillingDataSource dataSource;
    private final PurchaseRecord purchase;

    public PurchaseConsumer(BillingDataSource dataSource, PurchaseRecord purchase) {
        this.dataSource = dataSource;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgeResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            for (String sku : purchase.getSkus()) {
                dataSource.setSkuState(sku, BillingDataSource.SkuState.SKU_STATE_UNPURCHASED);
            }
        }
    }
}
