/*
 * Receives data-layer changes sent from a paired wearable and turns them into stored results and
 * analytics events. Each onDataChanged call opens its own blocking Wearable API client, then
 * handles every changed item by its URI path. "/root-status" stores the watch's root result
 * through Preferences and forwards it to AnalyticsHelper, while "/app-opened" records a
 * "WearOpened" event. In both branches Preferences is initialized before its opt-out flag is read,
 * and analytics is started on demand before anything is sent.
 */
package com.solmeno.rootcheckp.Wear;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.DefaultEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEventClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.concurrent.TimeUnit;

import com.solmeno.rootcheck.Preferences;
import unnamed.AnalyticsHelper;
import unnamed.ErrorReporter;

public class DataLayerListenerService extends WearableListenerService {

    // Receiver methods
    @Override
    public void onPeerConnected(Node peer) {
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Any failure is reported and stops processing of the remaining events. The client is
        // disconnected on every way out.
        GoogleApiClient api = new GoogleApiClient.Builder(DataLayerListenerService.this)
                .addApi(Wearable.API).build();
        try {
            // WearableListenerService delivers onDataChanged on a background thread, so blocking
            // here for up to 30 seconds does not stall the UI; the result decides whether any
            // event is handled at all.
            ConnectionResult connectionResult = api.blockingConnect(30, TimeUnit.SECONDS);

            if (!connectionResult.isSuccess()) {
                // With no connection none of the buffered events are looked at, and they are not
                // retried here.
                return;
            }

            for (DataEvent event : dataEvents) {

                // Only changed items are handled; deletion events fall through untouched.
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem dataItem = event.getDataItem();
                    // Parse Purchase Status
                    if (dataItem.getUri().getPath().compareTo("/purchase-status") == 0) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                        DataMap dataMap = dataMapItem.getDataMap();

                    } else if (dataItem.getUri().getPath().compareTo("/root-status") == 0) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                        DataMap dataMap = dataMapItem.getDataMap();

                        // Either string is null if the watch did not put that key; both are stored
                        // as received.
                        String buildModel = dataMap.getString("build_model");
                        String buildVersion = dataMap.getString("build_version_release");


                        String rooted = dataMap.getString("root_status_details");
                        boolean isRooted;
                        // Rooted means a non-empty details string without "Error" in it. Example:
                        // "Error: no su" gives false, null or "" gives false, and "granted" gives
                        // true.
                        isRooted = !(rooted == null || rooted.contains("Error") || "".equals(rooted));

                        // Preferences is made ready with this service's context before the result
                        // is stored and the opt-out flag is read.
                        Preferences.ensureInitialized(this);
                        Preferences.addRootResult(this, isRooted, rooted, -1, buildModel, buildVersion);

                        // Analytics is started here only when Preferences.isOptedOut() is false and
                        // analytics is not already running.
                        if (!(Preferences.isOptedOut()) && !AnalyticsHelper.isEnabled()) {
                            AnalyticsHelper.init(DataLayerListenerService.this, false);
                        }

                        // Checked again rather than trusting the test above: when the user opted
                        // out, or init did not enable analytics, nothing is sent.
                        if (AnalyticsHelper.isEnabled())
                            AnalyticsHelper.sendRootStatus(isRooted, rooted);

                    } else if (dataItem.getUri().getPath().compareTo("/app-opened") == 0) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                        DataMap dataMap = dataMapItem.getDataMap();

                        // A missing "app_opened" key reads as false, so such items are ignored.
                        if (dataMap.getBoolean("app_opened")) {
                            Preferences.ensureInitialized(this);
                            if (!(Preferences.isOptedOut()) && !AnalyticsHelper.isEnabled()) {
                                AnalyticsHelper.init(DataLayerListenerService.this, false);
                            }

                            if (AnalyticsHelper.isEnabled()) {
                                MobileAnalyticsManager manager = AnalyticsHelper.manager;
                                if (manager != null) {
                                    try {
                                        InternalEventClient eventClient = manager.eventClient;
                                        // The event client is cast to DefaultEventClient to create
                                        // and record the event directly; any failure here, a
                                        // failed cast included, is swallowed so it neither reaches
                                        // ErrorReporter nor stops the remaining events.
                                        final InternalEvent wearOpenedEvent = ((DefaultEventClient) eventClient).createEvent("WearOpened", true);
                                        ((DefaultEventClient) eventClient).recordEvent(wearOpenedEvent);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            api.disconnect();
        }
    }
}
