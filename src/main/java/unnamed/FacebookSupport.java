package unnamed;

import com.facebook.FacebookSdk;

/**
 * Facebook app events are logged only once the SDK was initialized.
 */
public class FacebookSupport {

    public static boolean isAvailable() {
        return FacebookSdk.isInitialized();
    }
}
