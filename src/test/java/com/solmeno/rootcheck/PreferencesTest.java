/*
 * Robolectric tests of Preferences. They cover how root results are joined and counted and how the
 * rate-prompt answer keeps its first response. They also check that the recommend mode defaults to
 * one with unknown modes matching none, and that an install UUID is made once and reused.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.RootResult;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void setUp() {
        TestSupport.resetApp();
    }

    @Test
    public void rootResultsJoinDoubleLineBreaksAndCountDetections() {
        String lineBreak = System.getProperty("line.separator");
        // Double line breaks in the details become ", ": "Root", two separators, then "uid=0" is
        // stored as "Root, uid=0". A null device type becomes the "unknown" string.
        Preferences.addRootResult(TestSupport.app(), true, "Root" + lineBreak + lineBreak + "uid=0", 3, null, "14");
        Preferences.addRootResult(TestSupport.app(), false, "Error", 1, "Pixel", "14");

        // Index 1 holds the first result added, so the list reads newest first.
        RootResult first = (RootResult) Preferences.getRootResults().get(1);
        assertEquals("Root, uid=0", first.details);
        assertEquals(TestSupport.app().getString(R.string.unknown), first.deviceType);
        // There are two results in all, of which one detected root.
        assertEquals(2, Preferences.getRootResultsCount());
        assertEquals(1, Preferences.getRootDetectedCount());
    }

    @Test
    public void ratePromptFollowsTheFirstAnswerAndItsLimits() {
        // Setting the run counter to the minimum makes the prompt due.
        Preferences.editor.putLong("run_counter", AppUtils.RATE_PROMPT_MIN_RUNS).commit();
        assertTrue(AppUtils.shouldShowRatePrompt());

        Preferences.saveRateDialogResponse(false);
        long firstShown = Preferences.getRateDialogDisplayedTime();
        // The second answer (true) does not replace the first (false). The display count still
        // rises to 2, the first display time is kept, and once answered the prompt is no longer
        // due.
        Preferences.saveRateDialogResponse(true);

        assertFalse(Preferences.getRateDialogResponse());
        assertEquals(2, Preferences.getRateDialogDisplayedCount());
        assertEquals(firstShown, Preferences.getRateDialogDisplayedTime());
        assertFalse(AppUtils.shouldShowRatePrompt());
    }

    @Test
    public void recommendModeDefaultsToOneAndAnUnknownModeMatchesNone() {
        assertTrue(Preferences.isRecommendModeOne());
        // Mode 4 matches none of the three mode checks.
        Preferences.setRecommendMode(4);
        assertFalse(Preferences.isRecommendModeOne() || Preferences.isRecommendModeTwo() || Preferences.isRecommendModeThree());
    }

    @Test
    public void installUuidIsMadeOnceAndKept() {
        String uuid = Preferences.getOrCreateInstallUuid(TestSupport.app());
        // 36 characters is the hyphenated UUID text form, and a second call returns the same
        // value.
        assertEquals(36, uuid.length());
        assertEquals(uuid, Preferences.getOrCreateInstallUuid(TestSupport.app()));
    }
}
