/*
 * Robolectric tests of the rankings pipeline against a local stats server. The server runs as a
 * separate Java process over seeded reports. Each fetch runs Preferences.InitTask, which stores
 * the global, per-make and per-version stats, and RankingsHelper then parses what was stored. The
 * tests cover the stored rankings and their display on page 4. They also check that a root check
 * is reported and counted in the next fetch, that an unreachable server leaves stored stats as
 * they were, and the adapters' make and model rules.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.TextView;

import com.solmeno.rootcheckp.Rankings.GlobalResultJson;
import com.solmeno.rootcheckp.Rankings.GlobalResultJsonAdapter;
import com.solmeno.rootcheckp.Rankings.NewsFeedJson;
import com.solmeno.rootcheckp.Rankings.NewsFeedJsonAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import unnamed.GlobalManufResult;
import unnamed.GlobalResult;
import unnamed.RankingsHelper;
import unnamed.RootCheckFlow;
import unnamed.ScreenState;

@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    /**
     * The stats server process, started in setUp and destroyed in tearDown for each test.
     */
    private Process server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // The seed holds one unrooted samsung and two Pixel 8 users: u2 unrooted and u3 rooted. u3
        // is reported twice, so the Pixel 8 has 2 distinct users, not 3.
        File seed = File.createTempFile("reports", ".txt");
        seed.deleteOnExit();
        Files.write(seed.toPath(), Arrays.asList(
                "uuid=u1&make=samsung&model=SM-G990B&version=13&rooted=false",
                "uuid=u2&make=Google&model=Pixel 8&version=14&rooted=false",
                "uuid=u3&make=Google&model=Pixel 8&version=14&rooted=true",
                "uuid=u3&make=Google&model=Pixel 8&version=14&rooted=true"), StandardCharsets.UTF_8);
        int port;
        // Binding port 0 and then closing the socket finds a free port for the server to take.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/stats-server/StatsServer.java",
                String.valueOf(port), seed.getPath()).redirectErrorStream(true).start();
        // Reading one line of the server's output keeps the test from going on before the server
        // has started writing.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // Points the app's stats requests at the local server.
        TestSupport.setStatsServer("http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        server.destroy();
    }

    private static List<GlobalResult> fetchRankings() throws Exception {
        // waitFinished blocks until the task is done. The rankings are then read from what the
        // task stored, not from the task's return value.
        TestSupport.waitFinished(new Preferences.InitTask(TestSupport.app()).execute());
        return RankingsHelper.parseList(Preferences.getGlobalRootStats(TestSupport.app()), GlobalResult.class);
    }

    @Test
    public void statsTaskStoresTheRankingsOfTheReports() throws Exception {
        List<GlobalResult> devices = fetchRankings();

        // There are two devices. The Pixel 8 ranks first with 2 distinct users and root "Yes",
        // since one of its users was rooted. The samsung ranks second with "No".
        assertEquals(2, devices.size());
        assertEquals(1, devices.get(0).rank);
        assertEquals("Google Pixel 8", devices.get(0).deviceMakeModel);
        assertEquals("Yes", devices.get(0).rootAvailable);
        assertEquals(2, devices.get(0).wrrDistinctUsersCount);
        assertEquals("SM-G990B", devices.get(1).deviceModel);
        assertEquals("No", devices.get(1).rootAvailable);
        List<GlobalManufResult> makes = RankingsHelper.parseList(
                Preferences.getGlobalRootManufStats(TestSupport.app()), GlobalManufResult.class);
        assertEquals("Google", makes.get(0).deviceMake);
        // Google holds 2 of the 3 distinct users, and 2/3 is 66.7%.
        assertEquals(66.7f, makes.get(0).percentOfSumDistinctUserCount, 0.01f);
        // Per-version stats are stored as JSON text that includes the version 13 report.
        assertTrue(Preferences.getGlobalRootAndVerStats(TestSupport.app()).contains("\"device_version\":\"13\""));
    }

    @Test
    public void rankingsPageShowsTheStoredRankings() throws Exception {
        MainActivity activity = TestSupport.launchReturningUser(null);
        // Page 4 is RANKINGS. It is opened before the fetch, so the text checked afterwards comes
        // from stats stored while the page was showing.
        ScreenState.pager.setCurrentItem(4);
        TestSupport.idle();

        fetchRankings();
        TestSupport.idle();

        String shown = ((TextView) activity.findViewById(R.id.rankingsText)).getText().toString();
        // Each row reads "#rank make model (Android version), root available: Yes/No", one per
        // line, and the make shares follow.
        assertTrue(shown, shown.startsWith("#1 Google Pixel 8 (Android 14), root available: Yes\n#2 samsung SM-G990B"));
        assertTrue(shown, shown.contains("Google: 66.7%"));
    }

    @Test
    public void rootCheckIsReportedAndChangesTheNextFetch() throws Exception {
        MainActivity activity = TestSupport.launchReturningUser(null);

        // Showing a rooted result sets pendingDetails; the wait ends once pendingDetails is
        // cleared again.
        ParseResults.displayResults(activity, "\nRoot: uid=0(root) gid=0(root)", true);
        TestSupport.waitFor(() -> RootCheckFlow.pendingDetails == null);

        List<GlobalResult> devices = fetchRankings();
        // This device adds a third entry. The loop finds it by Build.MODEL and falls back to the
        // first entry if there is no match.
        assertEquals(3, devices.size());
        GlobalResult thisDevice = devices.get(0);
        for (GlobalResult device : devices) {
            thisDevice = Build.MODEL.equals(device.deviceModel) ? device : thisDevice;
        }
        assertEquals(Build.MODEL, thisDevice.deviceModel);
        assertEquals("Yes", thisDevice.rootAvailable);
    }

    @Test
    public void unreachableServerLeavesTheStoredStatsAsTheyWere() throws Exception {
        // Stats stored beforehand must survive a fetch against a closed server.
        Preferences.setGlobalRootStats(TestSupport.app(), "[{\"rank\":1,\"device_make\":\"LGE\",\"device_model\":\"Nexus 5\"}]");
        TestSupport.setStatsServer(TestSupport.CLOSED_SERVER);

        List<GlobalResult> devices = fetchRankings();

        assertEquals(1, devices.size());
        assertEquals("LGE Nexus 5", devices.get(0).deviceMakeModel);
    }

    @Test
    public void adaptersShowTheMakeOnlyWhenTheModelLacksIt() {
        GlobalResultJson json = new GlobalResultJson();
        json.device_make = "Samsung";
        json.device_model = "SAMSUNG-SM-G900A";
        // A non-numeric user count is read as 0.
        json.wrr_distinct_users_count = "many";
        GlobalResult result = new GlobalResultJsonAdapter().globalResultFromJson(json);
        // The model already begins with the make when case is ignored, so the make is blanked and
        // the combined name is the model alone. With "LGE" and "Nexus 5", the two are joined with
        // a space.
        assertEquals("", result.deviceMake);
        assertEquals("SAMSUNG-SM-G900A", result.deviceMakeModel);
        assertEquals(0, result.wrrDistinctUsersCount);

        json.device_make = "LGE";
        json.device_model = "Nexus 5";
        assertEquals("LGE Nexus 5", new GlobalResultJsonAdapter().globalResultFromJson(json).deviceMakeModel);

        NewsFeedJson news = new NewsFeedJson();
        news.dd_capitalized_manufacturer = "Google";
        news.dd_capitalized_model = "Google Pixel";
        news.dm_capitalized_manufacturer = "Google";
        // The news feed adapter follows the same rule. The dd manufacturer is dropped because the
        // dd model starts with it, while the dm manufacturer, which has no dm model, is kept.
        assertEquals("", new NewsFeedJsonAdapter().newsFeedFromJson(news).ddCapitalizedManufacturer);
        assertEquals("Google", new NewsFeedJsonAdapter().newsFeedFromJson(news).dmCapitalizedManufacturer);
        // Input that is not JSON gives an empty list rather than an exception.
        assertTrue(RankingsHelper.parseList("not json", GlobalResult.class).isEmpty());
    }
}
