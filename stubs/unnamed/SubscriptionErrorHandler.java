// Stand-in for firebase-config's failure listener (firebase-config is not served here): logs the failure.
package unnamed;

import android.util.Log;

public class SubscriptionErrorHandler {

    public void onFailure(Exception e) {
        Log.w("RemoteConfig", "Fetch failed: " + e.getMessage());
    }
}
