/*
 * Builds a two-button alert. The accept handler writes the acceptance to Preferences before
 * dismissing. The decline handler writes nothing, so the stored value stays as it was.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;

/**
 * The disclaimer: accepting stores it, declining closes the screen it was shown over.
 */
public class DisclaimerDialog extends DialogFragment {

    /**
     * DisclaimerClickListener shows the dialog under the first tag, after AppUtils.resolveTag adds
     * its prefix.
     */
    public static final String[] tags = {"disclaimer"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from getActivity, so the fragment must be attached when the dialog is created.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.disclaimerTitle)
                .setMessage(R.string.disclaimerText)
                .setPositiveButton(R.string.disclaimerAccept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Preferences.setDisclaimerAccepted(true);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.disclaimerDecline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .create();
    }
}
