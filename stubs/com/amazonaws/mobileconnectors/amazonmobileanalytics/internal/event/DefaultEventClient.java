// Stand-in for AWS Mobile Analytics' event client (aws-android-sdk-mobileanalytics is not served): records events and logs them on submit.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DefaultEventClient implements InternalEventClient {

    private final List<InternalEvent> recorded = new ArrayList<>();

    /** createEvent */
    public InternalEvent do__6(String eventType, boolean global) {
        return new InternalEvent(eventType);
    }

    /** recordEvent */
    public synchronized void do__4(InternalEvent event) {
        recorded.add(event);
    }

    /** submitEvents */
    public synchronized void do__8() {
        for (InternalEvent event : recorded) {
            Log.d("MobileAnalytics", "event " + event);
        }
        recorded.clear();
    }
}
