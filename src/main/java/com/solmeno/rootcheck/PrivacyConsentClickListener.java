package com.solmeno.rootcheck;

import android.app.Activity;
import android.preference.Preference;

public class PrivacyConsentClickListener implements Preference.OnPreferenceClickListener {

    public final Settings settings;
    public final Activity activity;

    public PrivacyConsentClickListener(Settings settings, Activity activity){

        this.settings = settings;
        this.activity = activity;

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        unnamed.AnalyticsTracker.trackEvent(activity, "PrivacyConsent");
        if (unnamed.ConsentManager.consentForm != null) {
            unnamed.ConsentManager.consentForm.show(
                    activity,
                    // Callback to handle the response.
                    new ConsentFormCallback(this)
            );
        }

        return false;
    }

}
