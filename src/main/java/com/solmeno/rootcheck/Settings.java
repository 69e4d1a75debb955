package com.solmeno.rootcheck;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import unnamed.RequestFeatureClickListener;
import unnamed.ReportIssueClickListener;
import unnamed.FollowTwitterClickListener;
import unnamed.WhatsNewClickListener;
import unnamed.WelcomeScreensClickListener;
import unnamed.AcknowledgementClickListener;
import unnamed.DisclaimerClickListener;
import unnamed.PrivacyPolicyClickListener;

public class Settings extends PreferenceActivity {

    public static boolean active;

    public static void refreshPrivacyConsent(Settings settings, Activity activity) {

        settings.setupPrivacyConsent(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Preferences.isDarkTheme()) {
            this.setTheme(R.style.custom_Theme_Settings);
            setContentView(R.layout.preferences_activity);
        } else {
            this.setTheme(R.style.custom_Theme_Settings_Dark);
            setContentView(R.layout.preferences_activity);
            ListView lv = getListView();
            if (lv != null) {
                lv.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));
            }
        }

        Toolbar toolbarAS = (Toolbar) findViewById(R.id.toolbar);

        if (toolbarAS != null) {
            toolbarAS.setTitle(getString(R.string.menuSettings));
            toolbarAS.setTitleTextColor(getResources().getColor(R.color.white));
            toolbarAS.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            int purchaseNo = unnamed.AppUtils.getToolbarColor(this);
            if (purchaseNo != -1) {
                toolbarAS.setBackgroundColor(purchaseNo);
            }
        }
        unnamed.AppUtils.applyTheme(this);

        getPreferenceManager().setSharedPreferencesName("PrefFile");

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);

        // Dark theme paid category
        PreferenceCategory prefScrCaptureCategory = (PreferenceCategory) findPreference(getString(R.string.prefCategoryTitleThemeKey));
        Preference prefDarkThemeTrial = findPreference(getString(R.string.prefCBKeyDarkThemePaid));
        if (unnamed.AppState.isPremium()) {
            prefDarkThemeTrial.setEnabled(true);
        } else {
            prefDarkThemeTrial.setEnabled(false);
        }

        //Preference Feedback
        Preference prefReqNewFeat = findPreference(getString(R.string.prefKeyReqFeature));
        prefReqNewFeat.setOnPreferenceClickListener(new RequestFeatureClickListener(this, this));

        Preference prefReportIssue = findPreference(getString(R.string.prefKeyReportIssue));
        prefReportIssue.setOnPreferenceClickListener(new ReportIssueClickListener(this, this));

        Preference prefFollowTwitter = findPreference(getString(R.string.prefKeyFollowTwitter));
        if (!unnamed.AppUtils.isPackageInstalled(this, "com.twitter.android")) {
            PreferenceCategory feedbackCategory = (PreferenceCategory) findPreference(getString(R.string.prefCategoryTitleFeedbackKey));
            feedbackCategory.removePreference(prefFollowTwitter);
        } else {
            prefFollowTwitter.setOnPreferenceClickListener(new FollowTwitterClickListener(this, this));
        }

        //Preference About
        findPreference(getString(R.string.prefKeyAboutVersion)).setSummary(MainActivity.appName);
        Preference prefWhatsNew = findPreference(getString(R.string.prefKeyWhatsNew));
        prefWhatsNew.setOnPreferenceClickListener(new WhatsNewClickListener(this, this));

        Preference prefWelcomeScreens = findPreference(getString(R.string.prefKeyWelcomeScreens));
        prefWelcomeScreens.setOnPreferenceClickListener(new WelcomeScreensClickListener(this, this));

        Preference prefAcknowledgement = findPreference(getString(R.string.prefKeyAcknowledgement));
        prefAcknowledgement.setOnPreferenceClickListener(new AcknowledgementClickListener(this, this));

        Preference prefDisclaimer = findPreference(getString(R.string.prefKeyAboutDisclaimer));
        prefDisclaimer.setOnPreferenceClickListener(new DisclaimerClickListener(this, this));

        Preference prefPrivacyPolicy = findPreference(getString(R.string.prefKeyPrivacyPolicy));
        prefPrivacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this, this));

        setupPrivacyConsent(this);

        active = true;

    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception ignored){}

        active = false;

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception ignored){}

        active = true;

        Activity activity = unnamed.AppState.currentActivity;
        if (activity != null) {

            unnamed.AnalyticsTracker.trackScreen(activity, "SETTINGS");

        }

    }

    public final void setupPrivacyConsent(final Activity activity) {

        PreferenceCategory prefAboutCategory = (PreferenceCategory) findPreference(getString(R.string.prefCategoryTitleAboutKey));
        Preference prefPrivacyConsent = this.findPreference(getString(R.string.prefKeyPrivacyConsent));
        if (unnamed.ConsentManager.consentInfo == null || !unnamed.ConsentManager.consentInfo.isConsentFormAvailable() || unnamed.ConsentManager.consentForm == null || unnamed.ConsentManager.consentFormDismissed) {
            prefAboutCategory.removePreference(prefPrivacyConsent);
        } else {
            if (unnamed.ConsentManager.consentInfo != null && unnamed.ConsentManager.consentInfo.isConsentFormAvailable() && !unnamed.ConsentManager.consentFormDismissed && unnamed.ConsentManager.consentForm != null) {
                prefAboutCategory.addPreference(prefPrivacyConsent);
            }
        }

        prefPrivacyConsent.setOnPreferenceClickListener(new PrivacyConsentClickListener(this, activity));

    }

}
