// Stand-in for UMP's ConsentInformation (the consent SDK is not served): a consent form is always available.
package unnamed;

import android.content.Context;

public class ConsentInfo {

    private static final ConsentInfo instance = new ConsentInfo();

    public static ConsentInfo getInstance(Context context) {
        return instance;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }
}
