// Stand-in for AWS Mobile Analytics' event client (aws-android-sdk-mobileanalytics is not served): records events and logs them on submit.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DefaultEventClient implements InternalEventClient {

    private final List<InternalEvent> recorded = new ArrayList<>();

    public InternalEvent createEvent(String eventType, boolean global) {
        return new InternalEvent(eventType);
    }

    public synchronized void recordEvent(InternalEvent event) {
        recorded.add(event);
    }

    public synchronized void submitEvents() {
        for (InternalEvent event : recorded) {
            Log.d("MobileAnalytics", "event " + event);
        }
        recorded.clear();
    }
}
