/*
 * Turns the text produced by VerifyRootTask into the on-screen verdict, records it, and forwards
 * it to RootCheckFlow and, when connected, to the paired wearable. displayResults treats null,
 * empty or any text containing "Error" as a failed check and everything else as success. It stores
 * the outcome through Preferences, then updates the static MainActivity result view. getResultsMsg
 * maps a message version constant and the outcome to a string resource.
 */
package com.solmeno.rootcheck;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import unnamed.RootCheckFlow;

public class ParseResults {
	
	private static final String LOG_TAG = "RCW::ParseResults";
	
	/**
	 * These select the message for getResultsMsg; displayResults only ever passes
	 * RESULTS_MESSAGE_V4.
	 */
	public static final int RESULTS_MESSAGE_V2 = 1;
	public static final int RESULTS_MESSAGE_V2_PERSONAL = 2;
	public static final int RESULTS_MESSAGE_V2_NO_EXCITE = 3;
	public static final int RESULTS_MESSAGE_V2_NO_EXCITE_NO_PERSONAL = 4;
	public static final int RESULTS_MESSAGE_V4 = 5;
	
	/**
	 * VerifyRootTask looks for this substring in the output of "id" run through su to decide that
	 * root was granted.
	 */
	public static final String ROOT_UID_0 = "uid=0";
	
	public static void displayResults(Activity activity, String results, boolean runCheckADBSecure) {
		// Nothing happens unless both the activity and the static result view exist, so a call
		// after the screen is gone returns silently.
		if(activity != null && MainActivity.mtvVerifyRootResults != null){
			
			// Hide retry button
			if(MainActivity.btnVerifyRoot != null){
				MainActivity.btnVerifyRoot.setVisibility(View.GONE);
			}
			
			// Every failure string built by VerifyRootTask contains "Error", for example "\nRoot:
			// Error: stderr: ...", so one contains check catches all of them. String.valueOf
			// stores a null result as "null".
			if (results == null || results.contains("Error") || "".equals(results)) {
				Preferences.addRootResult(activity, false, String.valueOf(results), VerifyRootTask.displayProgressInSeconds, Build.MODEL, Build.VERSION.RELEASE);
				try {
					// Failed to parse results with myriad cases
					MainActivity.mtvVerifyRootResults.setText(getResultsMsg(activity, RESULTS_MESSAGE_V4, false));
					MainActivity.mtvVerifyRootResults.setTextColor(activity.getResources().getColor(R.color.resultFailv2));
					MainActivity.mtvVerifyRootResults.setVisibility(View.VISIBLE);
				} catch (NullPointerException | Resources.NotFoundException | OutOfMemoryError | IndexOutOfBoundsException npe) {} // Do Nothing
			} else {
				Preferences.addRootResult(activity, true, results, VerifyRootTask.displayProgressInSeconds, Build.MODEL, Build.VERSION.RELEASE);
				try {
					// Results looking good so display success message
					MainActivity.mtvVerifyRootResults.setText(getResultsMsg(activity, RESULTS_MESSAGE_V4, true));
					MainActivity.mtvVerifyRootResults.setTextColor(activity.getResources().getColor(R.color.resultSuccessv2));
					MainActivity.mtvVerifyRootResults.setVisibility(View.VISIBLE);
				} catch (NullPointerException | Resources.NotFoundException | OutOfMemoryError npe) {} // Do Nothing
			}
			
			// These flags are set after either outcome, even when a view update above threw and
			// was swallowed.
			MainActivity.textShareEnabled = true;
			com.solmeno.rootcheckp.MainActivity.rootCheckDone = true;
			RootCheckFlow.submit(activity, results);

			// WearActivity sets this flag only in its onConnected callback, so the item is put
			// only after that shared client has connected at least once.
			if(WearActivity.wearableDataApiAvailable){
				PutDataMapRequest putDataMapReq = PutDataMapRequest.create(DataLayerListenerService.ROOT_STATUS_PATH);
				// On the failure path results can be null here, and it is stored under the key
				// unchanged.
				putDataMapReq.getDataMap().putString(DataLayerListenerService.ROOT_STATUS_DETAILS, results);
				
				putDataMapReq.getDataMap().putString(DataLayerListenerService.BUILD_MODEL, android.os.Build.MODEL);
				putDataMapReq.getDataMap().putString(DataLayerListenerService.BUILD_VERSION_RELEASE, android.os.Build.VERSION.RELEASE);

				PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
				Wearable.DataApi.putDataItem(WearActivity.mGoogleApiClient, putDataReq);
			}
		}
	}
	
	/**
	 * Picks one of ten string resources by version and outcome; any version outside 1 to 5 returns
	 * the empty string.
	 */
	public static String getResultsMsg(Activity activity, int rootResultsMsgVer, boolean root) {
		if (rootResultsMsgVer == RESULTS_MESSAGE_V4) return root?activity.getString(R.string.rootSuccessMsgv4):activity.getString(R.string.rootFailMsgv4);
		else if (rootResultsMsgVer == RESULTS_MESSAGE_V2) return root?activity.getString(R.string.rootSuccessMsgv2):activity.getString(R.string.rootFailMsgv2);
		else if (rootResultsMsgVer == RESULTS_MESSAGE_V2_PERSONAL) return root?activity.getString(R.string.rootSuccessMsgv2Personal):activity.getString(R.string.rootFailMsgv2Personal);
		else if (rootResultsMsgVer == RESULTS_MESSAGE_V2_NO_EXCITE) return root?activity.getString(R.string.rootSuccessMsgv2NoExcite):activity.getString(R.string.rootFailMsgv2NoExcite);
		else if (rootResultsMsgVer == RESULTS_MESSAGE_V2_NO_EXCITE_NO_PERSONAL) return root?activity.getString(R.string.rootSuccessMsgv2NoExciteNoPersonal):activity.getString(R.string.rootFailMsgv2NoExciteNoPersonal);
		else return "";
	}
}
