/*
 * Robolectric tests of the main screen. The first launch shows a non-cancelable disclaimer;
 * accepting it stores a flag and declining finishes the activity. Later launches skip the
 * disclaimer and show a six-tab pager, and an intent extra can pick the start page. The dark theme
 * setting is applied at start and on resume, and the settings menu item starts Settings for a
 * result. Each test begins from TestSupport.resetApp().
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ScreenState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    @Test
    public void firstLaunchShowsDisclaimerAndAcceptingStoresIt() {
        // A plain setup() with no accepted disclaimer is the first-launch path; idling lets the
        // dialog fragment show.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        DialogFragment disclaimer = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_disclaimer");
        // The disclaimer cannot be dismissed by back or by outside taps, so its two buttons are
        // the only ways out.
        assertFalse(disclaimer.isCancelable());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        // Acceptance is checked in the "PrefFile" preferences under "disclaimerAccepted", and the
        // action bar then shows the app title.
        assertTrue(activity.getSharedPreferences("PrefFile", 0).getBoolean("disclaimerAccepted", false));
        assertEquals("Root Checker", String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    @Test
    public void decliningTheDisclaimerClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();

        assertTrue(activity.isFinishing());
        // Declining leaves the flag false, just as it is on a first launch.
        assertFalse(activity.getSharedPreferences("PrefFile", 0).getBoolean("disclaimerAccepted", false));
    }

    @Test
    public void nextLaunchGoesToThePagerWhoseTabsSwitchPages() {
        MainActivity activity = TestSupport.launchReturningUser(null);

        assertNull(activity.getFragmentManager().findFragmentByTag("dialog_disclaimer"));
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.tabStrip);
        // Each upper-case title must match the adapter's page title at its position and map back
        // to that same index through getPageIndex.
        String[] titles = {"VERIFY ROOT", "BUSYBOX", "RESULTS", "ROOT BASICS", "RANKINGS", "UPGRADES"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(ScreenState.pager.getAdapter().getPageTitle(i)));
            assertEquals(i, ScreenState.pagerAdapter.getPageIndex(titles[i]));
        }
        // Tab 0 starts selected, and the strip's children are AppCompatTextView tabs.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(tabs.getChildAt(0) instanceof AppCompatTextView);

        // Clicking tab 3 moves the pager to page 3 and moves the selection from tab 0 to tab 3.
        tabs.getChildAt(3).performClick();
        TestSupport.idle();

        assertEquals(3, ScreenState.pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void rankingsIntentOpensThatPageOnlyWhenRankingsAreStored() {
        // The "viewPagerTitle" extra names by title the page to open.
        Intent intent = new Intent().putExtra("viewPagerTitle", "RANKINGS");
        TestSupport.launchReturningUser(intent);
        // With no stored "globalRootStats", the extra is ignored and the pager stays on page 0.
        // After storing the empty JSON array "[]", the same intent opens RANKINGS at index 4.
        assertEquals(0, ScreenState.pager.getCurrentItem());

        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putString("globalRootStats", "[]").commit();
        TestSupport.launchReturningUser(intent);
        assertEquals(4, ScreenState.pager.getCurrentItem());
    }

    @Test
    public void darkThemeSettingAppliesAtStartAndOnResume() {
        // acceptedDisclaimerBefore skips the disclaimer, so the controller can be set up directly.
        TestSupport.acceptedDisclaimerBefore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(R.style.custom_Theme, controller.get().getThemeResId());

        // The preference changes under a live activity, so pause then resume must re-apply the
        // theme without a new launch.
        Preferences.editor.putBoolean("darkThemePaid", true).commit();
        controller.pause().resume();
        assertEquals(R.style.custom_Theme_Dark, controller.get().getThemeResId());

        // A fresh launch also starts dark, and the overall layout's background uses the dark card
        // colour.
        MainActivity activity = TestSupport.launchReturningUser(null);
        assertEquals(R.style.custom_Theme_Dark, activity.getThemeResId());
        assertEquals(activity.getResources().getColor(R.color.cardview_dark_background),
                ((ColorDrawable) activity.findViewById(R.id.linearLayoutOverall).getBackground()).getColor());
        // The tab bar takes its colour from the theme when the layout is inflated.
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark),
                ((ColorDrawable) ((View) activity.findViewById(R.id.tabStrip).getParent()).getBackground()).getColor());
    }

    @Test
    public void settingsMenuItemStartsSettings() {
        MainActivity activity = TestSupport.launchReturningUser(null);

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.menuSettings);

        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.class.getName(), started.intent.getComponent().getClassName());
        // The test expects request code 154 for the settings start.
        assertEquals(154, started.requestCode);
    }
}
