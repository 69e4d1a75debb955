// Stand-in for AWS Mobile Analytics' session client (aws-android-sdk-mobileanalytics is not served): logs session changes.
package com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.client;

import android.util.Log;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.InternalSessionClient;

public class DefaultSessionClient implements InternalSessionClient {

    public void resumeSession() {
        Log.d("MobileAnalytics", "session resumed");
    }

    public void pause() {
        Log.d("MobileAnalytics", "session paused");
    }
}
