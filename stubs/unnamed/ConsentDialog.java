// Stand-in for UMP's ConsentForm (the consent SDK is not served): a plain dialog that calls back when dismissed.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentDialog {

    public interface DismissListener {
        void onDismissed(ConsentError formError);
    }

    public void show(Activity activity, final DismissListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy consent")
                .setMessage("Consent form of the consent service.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onDismissed(null);
                    }
                })
                .show();
    }
}
