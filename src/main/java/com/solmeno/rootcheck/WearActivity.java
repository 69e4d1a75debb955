/*
 * Holds one static GoogleApiClient for the Wearable API, which the screen connects and disconnects
 * around its lifecycle. initialize must run before onStart, because onStart calls connect on the
 * field directly. When the client connects, the callback sets wearableDataApiAvailable, which
 * ParseResults checks before sending results, and puts an app-opened item for the wearable.
 */
package com.solmeno.rootcheck;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public class WearActivity {
	
	private static final String LOG_TAG = "RCW::WA";
	public static GoogleApiClient mGoogleApiClient;
	public static boolean wearableDataApiAvailable = false;
	
	/**
	 * These are the purchase status values; DataLayerListenerService writes the raw int it
	 * receives into MainActivity.purchasedStatus.
	 */
	public static final int PURCHASED_UNKNOWN = -1;
	public static final int NOT_PURCHASED = 1;
	public static final int PURCHASED = 2;
	
	public static void initialize(Activity activity){
		try{
			mGoogleApiClient = new GoogleApiClient.Builder(activity)
						.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
							@Override
							public void onConnected(Bundle connectionHint) {
								// This is the only place the flag is set, and nothing in this
								// class resets it.
								wearableDataApiAvailable = true;
								 
								// Let the Android Wear device know that the app has been opened
								PutDataMapRequest putDataMapReq = PutDataMapRequest.create(DataLayerListenerService.APP_OPENED_PATH);
								putDataMapReq.getDataMap().putBoolean(DataLayerListenerService.APP_OPENED, true);
								
								PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
								Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
							}
		
							@Override
							public void onConnectionSuspended(int cause) {
								
							}
						})
						.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
							@Override
					        public void onConnectionFailed(ConnectionResult result) {}
					    })
						.addApi(Wearable.API).build();
		}catch(Exception e){
		}
	}
	
	public static void onStart() {
		// Throws if initialize has not built the client yet.
		mGoogleApiClient.connect();
	}
	
	public static void onStop() {
		// Disconnect is skipped when the field was never set or the client is not connected.
		if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}
}
