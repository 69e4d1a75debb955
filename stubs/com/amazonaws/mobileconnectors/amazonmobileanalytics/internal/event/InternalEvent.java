// Stand-in for AWS Mobile Analytics' internal event (aws-android-sdk-mobileanalytics is not served): a type and its attributes.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class InternalEvent {

    public final String eventType;
    public final Map<String, String> attributes = new LinkedHashMap<>();

    InternalEvent(String eventType) {
        this.eventType = eventType;
    }

    public InternalEvent withAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return eventType + attributes;
    }
}
