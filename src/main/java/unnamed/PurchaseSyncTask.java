/*
 * Sends the purchased state to a paired watch as a Data Layer item, once it is run.
 */
package unnamed;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.solmeno.rootcheck.WearActivity;

/**
 * Tells a connected watch that the upgrade was purchased.
 */
public class PurchaseSyncTask implements Runnable {

    @Override
    public void run() {
        // When the Data API flag is false, nothing is sent and nothing is queued for later.
        if (WearActivity.wearableDataApiAvailable) {
            PutDataMapRequest request = PutDataMapRequest.create("/purchase-status");
            request.getDataMap().putInt("purchase_status", WearActivity.PURCHASED);
            // The put is fired and its result is never awaited.
            Wearable.DataApi.putDataItem(WearActivity.mGoogleApiClient, request.asPutDataRequest());
        }
    }
}
