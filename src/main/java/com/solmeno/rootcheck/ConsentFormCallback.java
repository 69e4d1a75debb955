package com.solmeno.rootcheck;

import unnamed.ConsentError;

public class ConsentFormCallback implements unnamed.ConsentDialog.DismissListener {

    public final PrivacyConsentClickListener listener;

    public ConsentFormCallback(final PrivacyConsentClickListener listener) {

        this.listener = listener;

    }

    @Override
    public void onDismissed(ConsentError formError) {

        unnamed.ConsentManager.consentFormDismissed = true;
        if (listener.activity != null) {

            Settings.refreshPrivacyConsent(listener.settings, listener.activity);

        }

    }
}
