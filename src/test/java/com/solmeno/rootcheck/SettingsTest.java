/*
 * Robolectric tests of the Settings screen and the welcome slides. Each test starts from a reset
 * app with a returning user, opens Settings through openSettings and fires preferences through
 * click. It then checks which entries are listed, which intent was started or which dialog was
 * shown. TestSupport.idle runs after each step so that posted work has finished before anything is
 * asserted.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs before each test, so no test sees preferences or static state left behind by another.
     */
    @Before
    public void setUp() {
        TestSupport.resetApp();
        TestSupport.launchReturningUser(null);
    }

    /**
     * Builds a new Settings activity on each call, so the entry list reflects the packages
     * installed at that moment.
     */
    private static Settings openSettings() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        TestSupport.idle();
        return settings;
    }

    /**
     * Calls the preference's listener directly instead of clicking a view; a key with no entry or
     * no listener throws NullPointerException.
     */
    private static void click(Settings settings, int key) {
        Preference preference = settings.findPreference(settings.getString(key));
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        TestSupport.idle();
    }

    @Test
    public void settingsListEveryEntryWithDarkThemeLockedAndTwitterOnlyWhenInstalled() {
        Settings settings = openSettings();
        // Each assertion below uses the key string as its message, so a failure names the missing
        // entry.
        int[] keys = {R.string.prefCBKeyDarkThemePaid, R.string.prefKeyReqFeature, R.string.prefKeyReportIssue,
                R.string.prefKeyAboutVersion, R.string.prefKeyWhatsNew, R.string.prefKeyWelcomeScreens,
                R.string.prefKeyAcknowledgement, R.string.prefKeyAboutDisclaimer, R.string.prefKeyPrivacyPolicy,
                R.string.prefKeyPrivacyConsent};
        for (int key : keys) {
            assertNotNull(settings.getString(key), settings.findPreference(settings.getString(key)));
        }
        // The dark theme entry is listed but disabled for this user.
        assertFalse(settings.findPreference(settings.getString(R.string.prefCBKeyDarkThemePaid)).isEnabled());
        assertEquals(MainActivity.appName, settings.findPreference(settings.getString(R.string.prefKeyAboutVersion)).getSummary());
        // The Twitter entry is absent while no Twitter app is installed.
        assertNull(settings.findPreference(settings.getString(R.string.prefKeyFollowTwitter)));

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Adds the package only to the shadow package manager; the open Settings keeps its old
        // list, so it is opened again below.
        shadowOf(settings.getPackageManager()).installPackage(twitter);
        settings = openSettings();
        click(settings, R.string.prefKeyFollowTwitter);

        // Takes the first activity that Settings started after the click.
        Intent follow = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.twitter.android", follow.getPackage());
        assertEquals("twitter://user?screen_name=rootcheck", follow.getDataString());
    }

    @Test
    public void reportIssueStartsAnEmailWithTheDeviceDetails() {
        Settings settings = openSettings();
        click(settings, R.string.prefKeyReportIssue);

        // The started intent carries the email intent in EXTRA_INTENT, so the email's own action
        // and data are read from there.
        Intent email = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + settings.getString(R.string.reportIssueEmail), email.getDataString());
        // Build.MODEL is the model Robolectric reports, so the body holds that device's details.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    @Test
    public void privacyConsentEntryGoesOnceItsFormIsDismissed() {
        Settings settings = openSettings();
        click(settings, R.string.prefKeyPrivacyConsent);

        // The consent form is the dialog shown most recently.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.dismiss();
        TestSupport.idle();

        // Dismissing the form removes its entry from the list while Settings stays open.
        assertNull(settings.findPreference(settings.getString(R.string.prefKeyPrivacyConsent)));
    }

    @Test
    public void welcomeScreensOpenOnTheFirstSlideAndGetStartedEndsThem() {
        WelcomeScreens welcome = Robolectric.buildActivity(WelcomeScreens.class).setup().get();
        assertEquals(0, welcome.getCurrentSlidePosition());
        assertEquals(3, welcome.getCount());

        findButton(welcome.getWindow().getDecorView(), welcome.getString(R.string.welcomeBtnCTAGetStarted)).performClick();

        assertTrue(welcome.getStartedClicked);
        assertTrue(welcome.isFinishing());
    }

    /**
     * Depth-first search for a Button whose text equals text exactly; returns null when no view
     * matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
