/*
 * Robolectric tests of the root check on the main screen. The Verify Root button runs a background
 * task that records one result and shows a success or fail message and colour. A failing su output
 * is recorded as not rooted. Sharing warns until the relevant check is done and then shares that
 * check's text. The results page lists results newest first.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultViews;
import unnamed.ResultsFragment;
import unnamed.RootCheckFlow;
import unnamed.RootResult;
import unnamed.ScreenState;

@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    @Test
    public void verifyRootRecordsOneResultAndShowsItsMessage() throws Exception {
        MainActivity activity = TestSupport.launchReturningUser(null);

        // The click starts rootCheckTask, and waitFinished blocks until the task completes.
        MainActivity.btnVerifyRoot.performClick();
        TestSupport.waitFinished(com.solmeno.rootcheckp.MainActivity.rootCheckTask);

        assertEquals(1, Preferences.getRootResultsCount());
        RootResult result = (RootResult) Preferences.getRootResults().get(0);
        // Whether this environment reports root is not fixed, so the expected message and colour
        // follow the stored result. A rooted result must have "uid=0" in its details, and a result
        // without root must not.
        assertEquals(activity.getString(result.rooted ? R.string.rootSuccessMsgv4 : R.string.rootFailMsgv4),
                MainActivity.mtvVerifyRootResults.getText().toString());
        assertEquals(activity.getResources().getColor(result.rooted ? R.color.resultSuccessv2 : R.color.resultFailv2),
                MainActivity.mtvVerifyRootResults.getCurrentTextColor());
        assertEquals(result.rooted, result.details.contains("uid=0"));
        // After a check, the button is hidden, sharing is enabled, and the details wait in
        // pendingDetails to be reported.
        assertEquals(View.GONE, MainActivity.btnVerifyRoot.getVisibility());
        assertTrue(MainActivity.textShareEnabled);
        assertTrue(com.solmeno.rootcheckp.MainActivity.rootCheckDone);
        assertEquals(result.details, RootCheckFlow.pendingDetails);
    }

    @Test
    public void failedCheckShowsTheFailMessageAndRecordsNotRooted() {
        MainActivity activity = TestSupport.launchReturningUser(null);

        // Exit value 127 with "su: not found" counts as a failure: the fail message and colour
        // show and the stored result is not rooted.
        ParseResults.displayResults(activity, "\nRoot: Error: stderr: su: not found, stdout: , exit_value: 127", true);

        assertEquals(activity.getString(R.string.rootFailMsgv4), MainActivity.mtvVerifyRootResults.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.resultFailv2), MainActivity.mtvVerifyRootResults.getCurrentTextColor());
        assertFalse(((RootResult) Preferences.getRootResults().get(0)).rooted);
    }

    @Test
    public void shareBeforeTheRootCheckWarnsAndAfterItSharesTheStatus() {
        MainActivity activity = TestSupport.launchReturningUser(null);

        // On page 0, sharing before any check only shows a toast. After a rooted result, the
        // shared text starts with the success message.
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        assertEquals(activity.getString(R.string.shareRootWarningPrompt), ShadowToast.getTextOfLatestToast());

        ParseResults.displayResults(activity, "\nRoot: uid=0(root) gid=0(root)", true);
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);

        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.rootSuccessMsgv4)));
    }

    @Test
    public void busyBoxShareWaitsForTheScanThenSharesItsSummary() throws Exception {
        final List<Runnable> backgroundWork = new ArrayList<>();
        // Background work is collected in a list instead of being run, so the BusyBox scan cannot
        // finish before the first share attempt.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        MainActivity activity = TestSupport.launchReturningUser(null);
        // Page 1 is BUSYBOX, so sharing refers to the BusyBox scan.
        ScreenState.pager.setCurrentItem(1);

        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        assertEquals(activity.getString(R.string.shareBusyBoxWarningPrompt), ShadowToast.getTextOfLatestToast());

        // Running the held work on plain threads lets the scan proceed, and waitFinished then
        // waits for scanTask.
        for (Runnable work : backgroundWork) {
            new Thread(work).start();
        }
        TestSupport.waitFinished(ScreenState.scanTask);
        assertTrue(com.solmeno.rootcheckp.MainActivity.busyBoxCheckDone);
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser whose inner intent text starts with the summary, which
        // itself starts with "BusyBox is".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String summary = ResultViews.summaryView.getText().toString();
        assertTrue(summary.startsWith("BusyBox is"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(summary));
    }

    @Test
    public void resultsPageListsNewestFirstAndHidesItsEmptyView() throws Exception {
        MainActivity activity = TestSupport.launchReturningUser(null);
        // With no results yet, the empty view is visible.
        assertEquals(View.VISIBLE, ResultsFragment.emptyView.getVisibility());

        Preferences.addRootResult(activity, true, "first", 0, "Pixel", "14");
        // The pause makes the two results' times differ, so their newest-first order is defined.
        Thread.sleep(5);
        Preferences.addRootResult(activity, false, "second", 0, "Pixel", "14");

        ListView list = (ListView) activity.findViewById(R.id.resultsList);
        assertEquals(2, list.getAdapter().getCount());
        // The later "second" result comes first, and the empty view is hidden without a relaunch.
        assertEquals("second", ((RootResult) list.getAdapter().getItem(0)).details);
        assertEquals(View.GONE, ResultsFragment.emptyView.getVisibility());
    }
}
