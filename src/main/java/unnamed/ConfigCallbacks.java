package unnamed;

import android.util.Log;

/**
 * Receives the remote config once a fetch succeeded.
 */
public class ConfigCallbacks {

    public static Object fetchedConfig;

    public static void onConfigFetched(Object config) {
        fetchedConfig = config;
        Log.d("RCB::ConfigCallbacks", "Remote config fetched: " + config);
    }
}
