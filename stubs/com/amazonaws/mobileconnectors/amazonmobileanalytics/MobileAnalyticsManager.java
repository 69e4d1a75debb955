// Stand-in for AWS Mobile Analytics' MobileAnalyticsManager (aws-android-sdk-mobileanalytics is not served): its event and session clients.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.DefaultEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.InternalSessionClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.client.DefaultSessionClient;

public class MobileAnalyticsManager {

    public final InternalEventClient eventClient = new DefaultEventClient();
    private final InternalSessionClient sessionClient = new DefaultSessionClient();

    public MobileAnalyticsManager(Context context) {
    }

    public InternalSessionClient getSessionClient() {
        return sessionClient;
    }
}
