// Stand-in for AWS Mobile Analytics' internal session client type (aws-android-sdk-mobileanalytics is not served).
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session;

public interface InternalSessionClient {
}
