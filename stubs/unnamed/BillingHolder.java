// Stand-in for the legacy in-app billing helper (IabHelper), which the app no longer creates: helper stays null.
package unnamed;

import android.content.Intent;

public class BillingHolder {

    public static BillingHolder helper;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
