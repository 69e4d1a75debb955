// Stand-in for the Play billing client (no store here): setup succeeds, product details echo the SKUs asked for, and nothing is bought unless a test's own addPurchase call hands it a purchase.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBillingClient {

    public static final int OK = 0;
    public static final int ERROR = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchaseUpdatesListener purchaseUpdatesListener;
    private final Map<String, List<PurchaseRecord>> purchasesByType = new HashMap<>();

    public PlayBillingClient(PendingPurchasesConfig pendingPurchasesConfig, Context context, PurchaseUpdatesListener purchaseUpdatesListener) {
        this.purchaseUpdatesListener = purchaseUpdatesListener;
    }

    static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage("").build();
    }

    /**
     * Always reports setup OK, with no service to bind; the Play client may instead report the
     * billing service unavailable or call onBillingServiceDisconnected.
     */
    public void startConnection(final BillingStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(OK));
            }
        });
    }

    /**
     * Builds one product per SKU asked for, holding only its id and type, whether or not the store
     * sells it; Play returns only products set up for the app, with prices and offers.
     */
    public void queryProductDetails(final ProductQuery query, final ProductDetailsListener listener) {
        final List<ProductInfo> details = new ArrayList<>();
        int code = OK;
        try {
            for (String sku : query.skus) {
                details.add(new ProductInfo(new JSONObject().put("productId", sku).put("type", query.type).toString()));
            }
        } catch (JSONException e) {
            code = ERROR;
        }
        final int responseCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(responseCode), details);
            }
        });
    }

    public void queryPurchases(String type, final PurchaseUpdatesListener listener) {
        final List<PurchaseRecord> purchases = purchasesOf(type);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result(OK), purchases);
            }
        });
    }

    public void acknowledge(AcknowledgeRequest request, final AcknowledgeListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgeResponse(result(OK));
            }
        });
    }

    public void consume(ConsumeRequest request, final AcknowledgeListener listener) {
        for (List<PurchaseRecord> purchases : purchasesByType.values()) {
            for (PurchaseRecord purchase : new ArrayList<>(purchases)) {
                if (purchase.getPurchaseToken().equals(request.purchaseToken)) {
                    purchases.remove(purchase);
                }
            }
        }
        // Reports OK even when no stored purchase matched the token, where Play answers with an
        // error for an item not owned.
        acknowledge(null, listener);
    }

    /**
     * For tests only: a purchase made in the store, reported to the purchase listener as the
     * store would.
     */
    public void addPurchase(String type, final PurchaseRecord purchase) {
        if (!purchasesByType.containsKey(type)) {
            purchasesByType.put(type, new ArrayList<PurchaseRecord>());
        }
        purchasesByType.get(type).add(purchase);
        final List<PurchaseRecord> update = new ArrayList<>();
        update.add(purchase);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchaseUpdatesListener.onPurchasesUpdated(result(OK), update);
            }
        });
    }

    private List<PurchaseRecord> purchasesOf(String type) {
        List<PurchaseRecord> purchases = purchasesByType.get(type);
        return purchases == null ? new ArrayList<PurchaseRecord>() : new ArrayList<>(purchases);
    }
}
