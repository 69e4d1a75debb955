// Stand-in for Google Analytics' GoogleAnalytics and the app's purchase and event logging over it: logs only.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Empty in this stub, so hits are only logged; Google Analytics' dispatchLocalHits sends hits
     * queued on the device to its servers when a network is available.
     */
    public void dispatchLocalHits() {
    }

    public void unregister(Activity activity) {
    }

    public static void logEvent(String name, String value) {
        Log.d(TAG, "event " + name + ": " + value);
    }

    public static void logPurchase(String packageName, String token, String sku, String time, String state) {
        Log.d(TAG, "purchase " + sku + " of " + packageName + " at " + time + ", state " + state);
    }

    public static void recordPurchase(String sku, String orderId, boolean restored) {
        Log.d(TAG, "purchase recorded " + sku + " " + orderId + " restored " + restored);
    }

    public static void reportPurchase(String sku, String orderId, boolean restored) {
        recordPurchase(sku, orderId, restored);
    }

    public static void trackPurchase(String sku, String orderId, boolean restored) {
        recordPurchase(sku, orderId, restored);
    }

    public static void notePurchase(String sku, String orderId, boolean restored) {
        recordPurchase(sku, orderId, restored);
    }
}
