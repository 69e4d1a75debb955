/*
 * Robolectric tests of billing start-up. With no purchase, the upgrade SKU stays unpurchased and
 * ads stay on. A purchase whose signature does not verify grants no premium. A failed setup
 * doubles the retry delay before the source reconnects. State is reset before each test and read
 * through static fields of MainActivity and BillingDataSource.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingResult;
import com.solmeno.rootcheck.gpiab.BillingDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AdHolder;
import unnamed.AdSettings;
import unnamed.AppState;
import unnamed.PurchaseRecord;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
        // connected is static, so it is cleared here; otherwise an earlier test's connection would
        // make each connection assertion pass without a new connect.
        BillingDataSource.connected = false;
    }

    /**
     * Reads the current value of the LiveData that the activity's billing source holds for the
     * upgrade SKU.
     */
    private static Object upgradeState() {
        return ((LiveData) MainActivity.billingSource.skuStateMap.get(AppState.UPGRADE_SKU)).getValue();
    }

    @Test
    public void startConnectsAndLeavesTheUpgradeUnpurchased() {
        TestSupport.launchReturningUser(null);

        assertTrue(BillingDataSource.connected);
        assertEquals(BillingDataSource.SkuState.SKU_STATE_UNPURCHASED, upgradeState());
        assertFalse(AppState.isPremium());
        assertFalse(AdSettings.adsDisabled);
        assertTrue(AdHolder.bannerAd.isShown());
    }

    @Test
    public void purchaseWithoutAVerifiableSignatureDoesNotMakePremium() throws Exception {
        TestSupport.launchReturningUser(null);

        // Adds an unacknowledged upgrade purchase with a signature string that the test expects
        // not to verify.
        MainActivity.billingSource.billingClient.addPurchase("inapp", new PurchaseRecord(
                "{\"productId\":\"" + AppState.UPGRADE_SKU + "\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":false}",
                "c2lnbmF0dXJl"));
        TestSupport.idle();
        // The purchase is added after start-up, so resume() is called to have the source look
        // again. Idling before and after lets the queued main-looper work run.
        MainActivity.billingSource.resume();
        TestSupport.idle();

        assertEquals(BillingDataSource.SkuState.SKU_STATE_UNPURCHASED, upgradeState());
        assertFalse(AppState.isPremium());
    }

    @Test
    public void failedSetupRetriesWithADoubledDelay() {
        // A fresh source, separate from the activity's, connects once the main looper idles.
        BillingDataSource dataSource = new BillingDataSource(RuntimeEnvironment.getApplication(), new String[] {AppState.UPGRADE_SKU}, null);
        TestSupport.idle();
        assertTrue(BillingDataSource.connected);

        BillingDataSource.connected = false;
        // A non-OK setup result doubles the delay from 1000 to 2000 ms, and a disconnect then
        // doubles it again to 4000.
        dataSource.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(3).build());
        assertEquals(2000L, dataSource.retryDelayMs);
        dataSource.onBillingServiceDisconnected();
        assertEquals(4000L, dataSource.retryDelayMs);

        // The reconnect comes at exactly 1000 ms: 999 ms is not enough and one more millisecond
        // is. A successful connection then resets the delay to 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(BillingDataSource.connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(BillingDataSource.connected);
        assertEquals(1000L, dataSource.retryDelayMs);
    }
}
