/*
 * Receives Wearable data-layer changes in a background service and copies a purchase status value
 * from the paired device into a static field on MainActivity. Each onDataChanged call builds its
 * own GoogleApiClient, connects it with a blocking wait, walks the event buffer and disconnects in
 * the finally block. ParseResults and WearActivity use the public path and key constants when they
 * build their outgoing data items.
 */
package com.solmeno.rootcheck;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.concurrent.TimeUnit;

public class DataLayerListenerService extends WearableListenerService {

	//WEAR
	private static final String TAG = "RCW::DLS";
	private static final String START_ACTIVITY_PATH = "/start-activity";
	/**
	 * The public paths and keys are shared with ParseResults and WearActivity, so renaming one
	 * changes what those classes send.
	 */
	public static final String ROOT_STATUS_PATH = "/root-status";
	public static final String APP_OPENED_PATH = "/app-opened";
	private static final String PURCHASE_STATUS_PATH = "/purchase-status";
	public static final String ROOT_STATUS_DETAILS = "root_status_details";
	public static final String APP_OPENED = "app_opened";
	public static final String BUILD_MODEL = "build_model";
	public static final String BUILD_VERSION_RELEASE = "build_version_release";

	//PHONE
	private static final String PURCHASE_STATUS = "purchase_status";
	
	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
		// A new client is built on each callback, and the finally block disconnects it so no
		// connection outlives the call.
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(DataLayerListenerService.this).addApi(Wearable.API).build();

		try	{
			FreezableUtils.freezeIterable(dataEvents);

			// Waits up to 30 seconds. WearableListenerService delivers onDataChanged off the main
			// thread, so the blocking wait does not stall the UI.
			ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);

			// An early return here still runs the finally block, so the client is disconnected.
			if (!connectionResult.isSuccess()) {
				return;
			}

			for (DataEvent event : dataEvents) {
				if (event.getType() == DataEvent.TYPE_CHANGED) {
					// DataItem changed
				} else if (event.getType() == DataEvent.TYPE_DELETED) {
					// DataItem deleted
				}
				if (event.getType() == DataEvent.TYPE_CHANGED) {
					DataItem item = event.getDataItem();
					// compareTo returns 0 only for equal strings, so only an exact path match
					// counts and "/purchase-status/x" is ignored.
					if (item.getUri().getPath().compareTo(PURCHASE_STATUS_PATH) == 0) {
						DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
						// If the key is missing, getInt gives 0, which matches none of
						// WearActivity's values: -1, 1 or 2.
						MainActivity.purchasedStatus = dataMap.getInt(PURCHASE_STATUS);
					}
				}
			}

		}catch (Exception e){
		} finally {
			googleApiClient.disconnect();
		}
	}
}
