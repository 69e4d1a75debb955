package unnamed;

import android.app.Activity;

/**
 * The privacy consent state: filled at start, the form shown from Settings until dismissed.
 */
public class ConsentManager {

    public static ConsentInfo consentInfo;
    public static ConsentDialog consentForm;
    public static boolean consentFormDismissed;

    public static void load(Activity activity) {
        consentInfo = ConsentInfo.getInstance(activity);
        if (consentInfo.isConsentFormAvailable()) {
            consentForm = new ConsentDialog();
        }
    }
}
