// Stand-in for AWS Mobile Analytics' internal event client type (aws-android-sdk-mobileanalytics is not served).
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event;

public interface InternalEventClient {
}
