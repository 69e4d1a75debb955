/*
 * Keeps per-SKU purchase state and product details for Google Play Billing in LiveData maps, and
 * drives the billing client through its connection, product-query and purchase callbacks. The
 * constructor picks and builds the client, starts the connection and registers every SKU. A
 * successful setup refreshes product details and queries owned in-app and subscription purchases,
 * and the ON_RESUME handler repeats those purchase queries while connected. Purchases reported to
 * onPurchasesUpdated go through processPurchases, which verifies the RSA signature, logs
 * analytics, then consumes or acknowledges each purchase. Failed setups and disconnects retry on
 * the main looper with a doubling delay kept in retryDelayMs.
 */
package com.solmeno.rootcheck.gpiab;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zze;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import unnamed.AcknowledgeListener;
import unnamed.AcknowledgeRequest;
import unnamed.AppState;
import unnamed.Analytics;
import unnamed.BillingStateListener;
import unnamed.ConsumeRequest;
import unnamed.ErrorReporter;
import unnamed.EncodedStrings;
import unnamed.InAppPurchasesListener;
import unnamed.KeyLoader;
import unnamed.OwnedSkuTask;
import unnamed.PendingPurchasesConfig;
import unnamed.PlayBillingClient;
import unnamed.ProductDetailsListener;
import unnamed.ProductInfo;
import unnamed.ProductQuery;
import unnamed.PurchaseRecord;
import unnamed.PurchaseSyncTask;
import unnamed.PurchaseUi;
import unnamed.PurchaseUpdatesListener;
import unnamed.ReconnectTask;
import unnamed.SubscriptionPurchasesListener;
import unnamed.TestingBillingClient;
import unnamed.Texts;
import unnamed.Utils;

/**
 * Acts as its own listener for the billing client's connection, purchase-update and product-detail
 * callbacks, and as a lifecycle observer for resume.
 */
public class BillingDataSource implements PurchaseUpdatesListener, BillingStateListener, LifecycleObserver, ProductDetailsListener {
    public static volatile BillingDataSource instance;
    /**
     * Maps each registered SKU to a MutableLiveData of SkuState; raw types, so callers must cast.
     */
    public final HashMap skuStateMap;
    /**
     * Maps each registered SKU to a MutableLiveData of ProductInfo, filled by
     * onProductDetailsResponse.
     */
    public final HashMap skuDetailsMap;
    /**
     * Purchases already sent for consumption, so a repeated update does not issue a second consume
     * request.
     */
    public final HashSet handledPurchases;
    public final PlayBillingClient billingClient;
    public final List<String> inAppSkus;
    public final MutableLiveData<Boolean> errorLiveData;
    public final List<String> subSkus;
    /**
     * SKUs whose purchases are consumed rather than acknowledged; processPurchases checks
     * membership here.
     */
    public final HashSet consumableSkus;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by every instance; resume only queries purchases while it is true.
     */
    public static boolean connected =  false;
    /**
     * Delay before the next reconnect attempt, doubled after each failure and reset to one second
     * on success.
     */
    public long retryDelayMs = 1000L;
    /**
     * Starts at minus four hours so the first onActive check always passes: any elapsedRealtime
     * minus -14400000 exceeds 14400000.
     */
    public long lastUpdateTime = -14400000L;

    /**
     * This class itself only posts SKU_STATE_UNPURCHASED and SKU_STATE_PURCHASED_AND_ACKNOWLEDGED.
     */
    public enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;

        private SkuState() {
        }
    }

    public BillingDataSource(final Application application, final String[] inAppSkuList, final String[] subSkuList) {
        this.skuStateMap = new HashMap();
        this.skuDetailsMap = new HashMap();
        this.handledPurchases = new HashSet();
        // A null array becomes an empty list, so later loops and isEmpty checks need no null test;
        // Arrays.asList gives a fixed-size list, so neither list can grow.
        this.inAppSkus = inAppSkuList == null ? new ArrayList<String>() :
                Arrays.asList(inAppSkuList);

        this.subSkus = subSkuList == null ? new ArrayList<String>() :
                Arrays.asList(subSkuList);

        consumableSkus = new HashSet();
        final PendingPurchasesConfig enablePendingPurchasesAndroidParam = new PendingPurchasesConfig();
        // Checked before the package manager and client construction touch the application.
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        boolean b = false;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; if the app has no metadata bundle the
            // resulting NullPointerException is caught and the flag stays false.
            b = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), 128
            ).metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (final Exception e) {
            zze.zzm("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
        }
        // The testing client is used only when that manifest flag is true; both clients get this
        // object as the purchase-update listener.
        billingClient = b ? new TestingBillingClient(enablePendingPurchasesAndroidParam, application, this) : new PlayBillingClient(enablePendingPurchasesAndroidParam, application, this);

        // The connection is started before SKUs are registered and before errorLiveData exists.
        billingClient.startConnection(this);
        addSkus(inAppSkus);
        addSkus(subSkus);
        errorLiveData = new MutableLiveData<>();
        // LiveData.setValue must run on the main thread, so the constructor has to be called
        // there.
        errorLiveData.setValue(false);
    }

    /**
     * A SKU that appears twice, or in both lists, gets its LiveData values replaced. Observers of
     * the earlier ones stop receiving updates.
     */
    public final void addSkus(final List<String> list) {
        for (final String key : list) {
            skuStateMap.put(key, new MutableLiveData());
            skuDetailsMap.put(key, new MutableLiveData<ProductInfo>() {
                // Refreshes the product details at most once every four hours.
                @Override
                public final void onActive() {
                    if (SystemClock.elapsedRealtime() - lastUpdateTime > 14400000L) {
                        lastUpdateTime = SystemClock.elapsedRealtime();
                        refreshPurchases();
                    }
                }
            });
        }
    }

    /**
     * Takes purchases from Play and, in list2, the SKUs whose state should be reset; any SKU in
     * list2 that no purchase in list names is marked unpurchased.
     */
    public final void processPurchases(final List<PurchaseRecord> list, final List<String> list2) {
        final HashSet<Object> set = new HashSet<Object>();
        if (list != null && !list.isEmpty()) {
            for (PurchaseRecord purchase : list) {
                for (final String s : purchase.getSkus()) {
                    // Only SKUs registered through addSkus count as seen; others are ignored for
                    // the reset at the end.
                    if ((MutableLiveData) skuStateMap.get(s) == null) {
                        continue;
                    }
                    set.add(s);
                }

                final JSONObject returnJSON = purchase.json;
                // 1 = purchased, 2 = pending
                int returnCode = 1;
                // A purchaseState of 4 marks the purchase pending; a missing field defaults to 1
                // and is treated as purchased, so pending purchases skip everything below.
                if (returnJSON.optInt("purchaseState", 1) == 4) returnCode = 2;
                if (returnCode == 1) {
                    // Stays false when originalJson or the signature is empty, the signature is
                    // not Base64, the key fails to load with an IOException, or the key or
                    // signature is rejected.
                    boolean validSignature = false;
                    if (!TextUtils.isEmpty(purchase.originalJson)) {
                        EncodedStrings.init();
                        if (!TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")) {
                            final String getRSAVerificationResult = purchase.signature;
                            if (!TextUtils.isEmpty(getRSAVerificationResult)) {
                                try {
                                    EncodedStrings.init();
                                    final PublicKey publicKey = KeyLoader.loadPublicKey();
                                    byte[] decode = null;
                                    try {
                                        decode = Base64.decode(getRSAVerificationResult, 0);
                                    } catch (final IllegalArgumentException ex) {
                                        // the signature is not valid Base64
                                    }
                                    if (decode != null) {
                                        try {
                                            // Verifies SHA1withRSA over the bytes of originalJson
                                            // in the platform default charset against the decoded
                                            // signature.
                                            final Signature verifier = Signature.getInstance("SHA1withRSA");
                                            verifier.initVerify(publicKey);
                                            verifier.update(purchase.originalJson.getBytes());
                                            validSignature = verifier.verify(decode);
                                        } catch (final NoSuchAlgorithmException two) {
                                            // A missing algorithm is rethrown unchecked and
                                            // escapes processPurchases instead of counting as a
                                            // bad signature.
                                            throw new RuntimeException(two);
                                        } catch (final InvalidKeyException | SignatureException ex) {
                                            validSignature = false;
                                        }
                                    }
                                }
                                catch (final IOException ex2) {
                                    ex2.getMessage();
                                }
                            }
                        }
                    }

                    // An unverified purchase gets no analytics, consume or acknowledge, but its
                    // SKUs were already added to set, so they are not reset to unpurchased either.
                    if (!validSignature) {
                        continue;
                    }

                    for (final String s3 : purchase.getSkus()) {
                        int returnCode2 = 1;
                        if (purchase.json.optInt("purchaseState", 1) == 4) returnCode2 = 2;
                        if (returnCode2 == 1) {
                            try {
                                boolean b10 = false;
                                // True only when a non-empty list2 is given; onPurchasesUpdated
                                // passes null, so purchases arriving from it are logged with
                                // false.
                                if (list2 != null && !list2.isEmpty()) {
                                    b10 = true;
                                }

                                final JSONObject returnJSON2 = purchase.json;
                                String s4;
                                try {
                                    // optLong returns 0 when purchaseTime is absent, so s4 becomes
                                    // "0" rather than empty.
                                    s4 = String.valueOf(returnJSON2.optLong("purchaseTime"));
                                } catch (final Exception ex3) {
                                    s4 = "";
                                }
                                final JSONObject returnJSON3 = purchase.json;
                                int n2 = 1;
                                if (returnJSON3.optInt("purchaseState", 1) == 4) {
                                    n2 = 2;
                                }
                                String value2;
                                try {
                                    // Inside this branch n2 is always 1, so value2 is "1".
                                    value2 = String.valueOf(n2);
                                } catch (final Exception ex4) {
                                    value2 = "";
                                }
                                Analytics.logPurchase(purchase.json.optString("packageName"), purchase.getPurchaseToken(), s3, s4, value2);
                                Analytics.recordPurchase(s3, purchase.getOrderId(), b10);
                                Analytics.reportPurchase(s3, purchase.getOrderId(), b10);
                                Analytics.trackPurchase(s3, purchase.getOrderId(), b10);
                                Analytics.notePurchase(s3, purchase.getOrderId(), b10);
                                try {
                                    PurchaseUi.update(false, AppState.currentActivity);
                                } catch (final Exception ex5) {}
                                try {
                                    if (AppState.currentActivity != null) {
                                        // The sync task runs on its own thread and only when an
                                        // activity is present.
                                        new Thread(new PurchaseSyncTask()).start();
                                    }
                                } catch (final Exception obj2) {
                                    ErrorReporter.getInstance().report(obj2);
                                }
                            } catch (final Exception obj3) {
                                ErrorReporter.getInstance().report(obj3);
                            }
                        }
                    }

                    // Handle items depending on whether or not they are consumable;
                    // a purchase mixing consumable and other SKUs is not consumed
                    int state = 2;
                    // Example: SKUs [c] with c consumable end with state 1 and are consumed; [c,
                    // n] with n not consumable sets 1 at c, then n resets it to 2 and breaks, so
                    // the purchase is acknowledged instead.
                    for (final String anObject : purchase.getSkus()) {
                        final boolean equals = consumableSkus.contains(anObject);
                        if (equals) {
                            state = 1;
                        }
                        else if (state != 1) {
                            continue;
                        }
                        else{
                            purchase.getSkus().toString();
                            state = 2;
                            break;
                        }
                    }

                    if (state == 1) {
                        // Consume the purchase
                        if (handledPurchases.contains(purchase)) {
                            continue;
                        }
                        handledPurchases.add(purchase);
                        final PlayBillingClient client = billingClient;
                        final String purchaseToken = purchase.getPurchaseToken();
                        // A null token throws out of processPurchases, so the remaining purchases
                        // in the list are not handled.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        final ConsumeRequest parameter = new ConsumeRequest();
                        parameter.purchaseToken = purchaseToken;
                        client.consume(parameter, new PurchaseConsumer(BillingDataSource.this, purchase));
                    }
                    else {
                        // A missing acknowledged field defaults to true, so no acknowledge request
                        // is sent for it.
                        if (!purchase.json.optBoolean("acknowledged", true)) {
                            final PlayBillingClient client2 = billingClient;
                            final String purchaseToken2 = purchase.getPurchaseToken();
                            if (purchaseToken2 == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            final AcknowledgeRequest e = new AcknowledgeRequest();
                            e.purchaseToken = purchaseToken2;
                            client2.acknowledge(e, new AcknowledgeListener() {
                                @Override
                                public final void onAcknowledgeResponse(final BillingResult billingResult) {
                                    // Response code 0 is OK; on any other code the SKU state is
                                    // left unchanged.
                                    if (billingResult.getResponseCode() == 0) {
                                        for (final String s6 : purchase.getSkus()) {
                                            setSkuState(s6, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                        }
                                    }

                                }
                            });
                        }
                    }

                }
            }
        }
        // Runs even when list is null or empty, so then every SKU in list2 is set to unpurchased.
        if (list2 != null) {
            for (final String s3 : list2) {
                if (!set.contains(s3)) {
                    setSkuState(s3, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Sends one detail query per product type, skipping a type with no SKUs; results arrive in
     * onProductDetailsResponse. The lists are copied into the queries.
     */
    public final void refreshPurchases() {
        final PlayBillingClient billingClient = this.billingClient;
        final List<String> inAppSkuList = inAppSkus;
        if (inAppSkuList != null && !inAppSkuList.isEmpty()) {
            final ProductQuery.Builder skuParam = new ProductQuery.Builder();
            skuParam.type = "inapp";
            skuParam.skus = new ArrayList<String>(inAppSkuList);
            billingClient.queryProductDetails(skuParam.build(), this);
        }
        final List<String> subSkuList = subSkus;
        if (subSkuList != null && !subSkuList.isEmpty()) {
            final ProductQuery.Builder skuParam2 = new ProductQuery.Builder();
            skuParam2.type = "subs";
            skuParam2.skus = new ArrayList<String>(subSkuList);
            billingClient.queryProductDetails(skuParam2.build(), this);
        }
    }

    /**
     * Unregistered SKUs are ignored; postValue delivers on the main thread, so this can be called
     * from any thread.
     */
    public final void setSkuState(final String s, final SkuState value) {
        final MutableLiveData ot = (MutableLiveData) skuStateMap.get(s);
        if (ot != null) {
            ot.postValue(value);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        connected = false;
        // The current delay is used before doubling: 1000, 2000, 4000 ms and so on up to 512000,
        // after which the cap holds it at 900000 ms (15 minutes).
        mainHandler.postDelayed(new ReconnectTask(this), retryDelayMs);
        retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
    }

    @Override
    public final void onBillingSetupFinished(final BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        // The event name is stored encoded and passed through Utils.decode before each log call.
        final String encodedEventName = EncodedStrings.values[0];
        if (responseCode != 0) {
            mainHandler.postDelayed(new ReconnectTask(this), retryDelayMs);
            retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
            Analytics.logEvent(Utils.decode(encodedEventName), "Error-" + responseCode);
        }
        else {
            // Success resets the backoff so a later disconnect starts again from one second.
            retryDelayMs = 1000L;
            connected = true;
            // Product details are refreshed on every successful setup, independent of the
            // four-hour onActive window.
            refreshPurchases();
            final InAppPurchasesListener inAppListener = new InAppPurchasesListener(this);
            final PlayBillingClient client = billingClient;
            client.queryPurchases("inapp", inAppListener);
            client.queryPurchases("subs", new SubscriptionPurchasesListener(this));
            Analytics.logEvent(Utils.decode(encodedEventName), "Success-" + responseCode);
        }
    }

    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, final List<ProductInfo> list) {
        final int responseCode = billingResult.getResponseCode();
        // Each returned product is routed by its productId; products with no registered SKU are
        // dropped.
        if (responseCode == 0 && list != null && !list.isEmpty()) {
            for (final ProductInfo next : list) {
                final String optString = next.json.optString("productId");
                final MutableLiveData ot = (MutableLiveData)skuDetailsMap.get(optString);
                if (ot != null) {
                    ot.postValue(next);
                }
            }
        }
        // A success restarts the four-hour window; a failure resets lastUpdateTime to minus four
        // hours so the next onActive refreshes again.
        if (responseCode == 0) {
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
        else {
            lastUpdateTime = -14400000L;
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        // An unset value reads as null, meaning no error.
        Object o = errorLiveData.getValue();
        // Queries purchases only while connected and no error is flagged; a null value counts as
        // no error.
        if (connected && (o == null || !(boolean)o)) {
            final InAppPurchasesListener inAppListener = new InAppPurchasesListener(this);
            final PlayBillingClient billingClient = this.billingClient;
            billingClient.queryPurchases("inapp", inAppListener);
            billingClient.queryPurchases("subs", new SubscriptionPurchasesListener(this));
        }
    }

    @Override
    public final void onPurchasesUpdated(final BillingResult billingResult, final List<PurchaseRecord> list) {
        final int responseCode = billingResult.getResponseCode();
        // Play Billing codes: 0 OK, 1 user canceled, 5 developer error, 7 item already owned; code
        // 5 only reaches the logging below.
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode != 5) {
                    if (responseCode != 7) {
                        if (AppState.currentActivity != null) {
                            Utils.showMessage(AppState.currentActivity, "Google Play encountered an error. Please try again.");
                        }
                    } else if (list != null && !list.isEmpty()) {
                        for (PurchaseRecord item : list){
                            for (final String sku : item.getSkus()) {
                                try {
                                    if (AppState.currentActivity != null) {
                                        new Thread(new OwnedSkuTask(sku)).start();
                                    }
                                } catch (final Exception ex) {
                                    ErrorReporter.getInstance().report(ex);
                                }
                            }
                        }
                        }
                }
            }
            else if (AppState.currentActivity != null) {
                    Utils.showMessage(AppState.currentActivity, "Canceled purchase.");
                }
        }
        else if (list != null) {
            // Only a successful update with a non-null list returns here; every other path,
            // including OK with a null list, falls through to the log and error reset.
            processPurchases(list, null);
            return;
        }
        // Logs the response code and the purchase list, or "null", under a decoded event name.
        Analytics.logEvent(Utils.decode(EncodedStrings.values[3]),
                Texts.builder("E: ", responseCode, ", ").append(list != null ? list.toString() : "null").toString());
        errorLiveData.postValue(false);
    }
}
