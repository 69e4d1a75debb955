/*
 * Keeps the app's settings and history in two stores: the private "PrefFile" file, reached through
 * the static prefs and editor fields, and the default shared preferences, which hold global stats,
 * the stats server URL, the push token and the install UUID. initPreferences or ensureInitialized
 * must run before any accessor that dereferences prefs or editor, since both fields start null.
 * Root check results are stored as groups of numbered keys, from 1 up to root_results_count.
 * InitTask fetches global stats in the background and stores them, and storing them can then
 * refresh the rankings page or send a pending report on the main thread.
 */
package com.solmeno.rootcheck;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import unnamed.ExitSurvey;
import unnamed.AdUtils;
import unnamed.RootCheckFlow;
import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.ErrorReporter;
import unnamed.ScreenState;
import unnamed.RootResult;
import unnamed.RankingsHelper;
import unnamed.ResultsFragment;

public class Preferences extends PreferenceActivity {

    public static String TAG = "RCB::Preferences";

    /**
     * Handle to PrefFile used by every static accessor; initPreferences, ensureInitialized and
     * onCreate assign it.
     */
    public static SharedPreferences prefs;
    /**
     * One editor is reused by every PrefFile setter, and each of them calls commit, so the write
     * reaches disk before the setter returns.
     */
    public static SharedPreferences.Editor editor;

    public static boolean initialized = false;

    /**
     * In-memory copy of the stored flag, loaded by initPreferences and kept in step by
     * setDisclaimerAccepted.
     */
    public static boolean disclaimerAccepted = false;

    /**
     * Shows the settings screen built from preferences_lite under a toolbar, then points prefs at
     * PrefFile again; editor is left unchanged.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // findViewById returns null when the layout has no view with that id, so the title is set
        // only when a toolbar exists.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.settings));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }

        addPreferencesFromResource(R.xml.preferences_lite);

        prefs = getSharedPreferences("PrefFile", MODE_PRIVATE);
    }

    /**
     * Takes the launching activity, loads the cached flags into static fields, counts this launch
     * and starts the stats fetch; a stored run_counter of 4, for example, becomes 5.
     */
    public static void initPreferences(Activity activity) {
        prefs = activity.getSharedPreferences("PrefFile", MODE_PRIVATE);
        editor = prefs.edit();

        disclaimerAccepted = prefs.getBoolean("disclaimerAccepted", false);
        MainActivity.whatsNewLastVersion = prefs.getLong("whats_new_last_version", 0);

        // getRunCounter reads prefs, so this must come after prefs is assigned above.
        editor.putLong("run_counter", getRunCounter() + 1);
        editor.commit();

        // If the first run time was never recorded, set it
        if (getFirstRunTime() == 0) {
            editor.putLong("first_run_time", new Date().getTime());
            editor.commit();
        }

        // Runs on a background thread with the activity as its context, so the null-context branch
        // in InitTask is not taken from this call.
        new InitTask(activity).execute();

        // The two survey flags are copied into ExitSurvey so it can check them without reading
        // preferences.
        ExitSurvey.displayed = isExitFeedbackDisplayed();
        ExitSurvey.responded = prefs.getBoolean("exit_feedback_survey_responded", false);
    }

    public static long getFirstRunTime() {
        return prefs.getLong("first_run_time", 0);
    }

    /**
     * Marks the current whats-new version as seen both in memory and in storage, so the value
     * initPreferences loads at the next launch equals whatsNewVersion.
     */
    public static void updateWhatsNewVersion() {
        MainActivity.whatsNewLastVersion = MainActivity.whatsNewVersion;
        editor.putLong("whats_new_last_version", MainActivity.whatsNewVersion);
        editor.commit();
    }

    public static long getRunCounter() {
        return prefs.getLong("run_counter", 0);
    }

    /**
     * Rebuilds each stored result from its numbered keys, for indices 1 to root_results_count; a
     * missing key yields its default of 0, false or an empty string.
     */
    public static ArrayList getRootResults() {
        ArrayList results = new ArrayList<RootResult>();

        long count = getRootResultsCount();
        for (int i = 1; i <= count; i++) {
            results.add(new RootResult(prefs.getLong("root_results_datetime_" + i, 0),
                    prefs.getBoolean("root_results_value_" + i, false),
                    prefs.getString("root_results_details_" + i, ""),
                    prefs.getInt("root_results_duration_" + i, 0),
                    prefs.getString("root_results_device_type_" + i, ""),
                    prefs.getString("root_results_android_version_" + i, "")));
        }

        // Sorts by the reverse of RootResult's natural order, so RootResult must be Comparable or
        // Collections.sort throws ClassCastException.
        Collections.sort(results, Collections.reverseOrder());

        return results;
    }

    public static long getRootResultsCount() {
        return prefs.getLong("root_results_count", 0);
    }

    /**
     * Counts the stored results flagged true. Loop index i maps to key suffix i + 1 to match the
     * 1-based numbering; stored values true, false, true give 2.
     */
    public static int getRootDetectedCount() {
        int count = 0;

        ArrayList results = new ArrayList<Boolean>();

        for (int i = 0; i < getRootResultsCount(); i++) {
            results.add(prefs.getBoolean("root_results_value_" + (i + 1), false));
        }

        Iterator iter = results.iterator();
        while (iter.hasNext()) {
            if ((boolean) iter.next()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Appends a result under the next index: with 3 stored, every key gets suffix 4 and the count
     * becomes 4, all in one commit.
     */
    public static void addRootResult(Context context, boolean result, String details, int duration, String deviceType, String androidVersion) {
        long count = getRootResultsCount();
        count++;

        editor.putLong("root_results_count", count);
        editor.putLong("root_results_datetime_" + count, new Date().getTime());
        editor.putBoolean("root_results_value_" + count, result);
        // Each pair of consecutive line separators becomes ", ", so on a platform using \n the
        // text "a\n\nb" is stored as "a, b".
        editor.putString("root_results_details_" + count, details.replaceAll(System.getProperty("line.separator") + System.getProperty("line.separator"), ", "));
        editor.putInt("root_results_duration_" + count, duration);
        // A null device type or Android version is stored as the localized unknown string.
        editor.putString("root_results_device_type_" + count,
                ((deviceType != null) ? deviceType : context.getString(R.string.unknown)));
        editor.putString("root_results_android_version_" + count,
                ((androidVersion != null) ? androidVersion : context.getString(R.string.unknown)));
        editor.commit();

        // When ResultsFragment has an adapter, its items are replaced by a full reload so their
        // order matches getRootResults.
        if (ResultsFragment.adapter != null) {
            ResultsFragment.adapter.items.clear();
            ResultsFragment.adapter.items.addAll(getRootResults());
            ResultsFragment.adapter.notifyDataSetChanged();
            // Hides the empty placeholder once the list has at least one entry.
            if (ResultsFragment.adapter.items.size() != 0 && ResultsFragment.emptyView != null
                    && ResultsFragment.emptyView.getVisibility() == View.VISIBLE) {
                ResultsFragment.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Global stats are stored in the default preferences rather than PrefFile, so these accessors
     * take a Context and need no prior initialization.
     */
    public static String getGlobalRootStats(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("globalRootStats", "");
    }

    /**
     * One timestamp is shared by all three stats setters, and whichever ran last sets it.
     */
    public static long getGlobalRootStatsLastUpdated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("globalRootStatsLastUpdated", 0);
    }

    public static void setGlobalRootStats(Context context, String stats) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("globalRootStats", stats).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(
                "globalRootStatsLastUpdated", new Date().getTime()).apply();

        // If the StatsScreen is active force a refresh
        if (RankingsHelper.instance != null) {
            // Posting to the main looper runs the refresh on the UI thread after the current
            // message, whichever thread calls this.
            new Handler(Looper.getMainLooper()).post(new RefreshRankingsTask());
        } else if (RootCheckFlow.activity != null && RootCheckFlow.pendingDetails != null && RootCheckFlow.reporter != null) {
            // Runs only when no rankings page exists and the check flow holds an activity, pending
            // details and a reporter.
            new Handler(Looper.getMainLooper()).post(new ShowRankAndReportTask());
        }
    }

    public static String getGlobalRootManufStats(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("globalRootManufStats", "");
    }

    public static void setGlobalRootManufStats(Context context, String manufStats) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("globalRootManufStats", manufStats).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(
                "globalRootStatsLastUpdated", new Date().getTime()).apply();
    }

    public static String getGlobalRootAndVerStats(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("globalRootAndVerStats", "");
    }

    public static void setGlobalRootAndVerStats(Context context, String stats) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("globalRootAndVerStats", stats).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(
                "globalRootStatsLastUpdated", new Date().getTime()).apply();
    }

    public static String getGlobalRootDeviceChartStats(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("globalRootDeviceChartStats", "");
    }

    /**
     * The response is stored under the count before the count is incremented, so the first call
     * writes rate_dialog_response_0 and sets the count to 1; the displayed time is recorded only
     * by a call that finds it still 0.
     */
    public static void saveRateDialogResponse(boolean didRate) {
        editor.putBoolean("rate_dialog_response_" + getRateDialogDisplayedCount(), didRate);
        editor.putInt("rate_dialog_displayed_count", getRateDialogDisplayedCount() + 1);
        editor.commit();

        if (getRateDialogDisplayedTime() == 0) {
            editor.putLong("rate_dialog_displayed_time", new Date().getTime());
            editor.commit();
        }
    }

    /**
     * Reads only the first recorded response, the one at index 0.
     */
    public static boolean getRateDialogResponse() {
        return prefs.getBoolean("rate_dialog_response_0", false);
    }

    public static int getRateDialogDisplayedCount() {
        return prefs.getInt("rate_dialog_displayed_count", 0);
    }

    public static long getRateDialogDisplayedTime() {
        return prefs.getLong("rate_dialog_displayed_time", 0);
    }

    public static long getInterstitialDisplayedTime() {
        return prefs.getLong("interstitial_displayed_time", 0);
    }

    /**
     * Records the time, increments the display count, then calls AdManager.loadInterstitial.
     */
    public static void recordInterstitialDisplayed() {
        editor.putLong("interstitial_displayed_time", new Date().getTime());
        editor.commit();

        editor.putInt("interstitial_displayed_count", prefs.getInt("interstitial_displayed_count", 0) + 1);
        editor.commit();

        AdManager.loadInterstitial();
    }

    public static void setDisclaimerAccepted(boolean accepted) {
        // The assignment expression sets the static field and the stored value together; the
        // ExitSurvey markers below do the same.
        editor.putBoolean("disclaimerAccepted", disclaimerAccepted = accepted);
        editor.commit();
    }

    public static boolean isExitFeedbackDisplayed() { return prefs.getBoolean("exit_feedback_survey_displayed", false); }

    public static void markExitFeedbackDisplayed() {
        editor.putBoolean("exit_feedback_survey_displayed", ExitSurvey.displayed = true);
        editor.commit();
    }

    public static void markExitFeedbackResponded() {
        editor.putBoolean("exit_feedback_survey_responded", ExitSurvey.responded = true);
        editor.commit();
    }

    public static boolean isOldViewActivated() {
        return prefs.getBoolean("old_view_activated", false);
    }

    public static void activateOldView() {
        editor.putBoolean("old_view_activated", true);
        editor.commit();
    }

    public static boolean isAaPm() {
        return prefs.getBoolean("aa_pm", false);
    }

    /**
     * Sets the flag to true, and no method in this class clears it; AdManager.loadBanner is called
     * afterwards.
     */
    public static void setAaPm() {
        editor.putBoolean("aa_pm", true);
        editor.commit();

        AdManager.loadBanner();
    }

    /**
     * Reads and writes through AdUtils.key, so the count is kept under the transformed key and not
     * under the plain prefix plus id; the other four counters differ only in their prefix.
     */
    public static void incrementAaBpCounter(String adUnitId) {
        String keyAdUnitId = "aa_bp_c_" + adUnitId;

        editor.putInt(AdUtils.key(keyAdUnitId), prefs.getInt(AdUtils.key(keyAdUnitId), 0) + 1);
        editor.commit();
    }

    public static void incrementAaMipCounter(String adUnitId) {
        String keyAdUnitId = "aa_mip_c_" + adUnitId;

        editor.putInt(AdUtils.key(keyAdUnitId), prefs.getInt(AdUtils.key(keyAdUnitId), 0) + 1);
        editor.commit();
    }

    public static void incrementAaApCounter(String adUnitId) {
        String keyAdUnitId = "aa_ap_c_" + adUnitId;

        editor.putInt(AdUtils.key(keyAdUnitId), prefs.getInt(AdUtils.key(keyAdUnitId), 0) + 1);
        editor.commit();
    }

    public static void incrementAaSvCounter(String adUnitId) {
        String keyAdUnitId = "aa_sv_c_" + adUnitId;

        editor.putInt(AdUtils.key(keyAdUnitId), prefs.getInt(AdUtils.key(keyAdUnitId), 0) + 1);
        editor.commit();
    }

    public static void incrementAaFsCounter(String adUnitId) {
        String keyAdUnitId = "aa_fs_c_" + adUnitId;

        editor.putInt(AdUtils.key(keyAdUnitId), prefs.getInt(AdUtils.key(keyAdUnitId), 0) + 1);
        editor.commit();
    }

    public static String getRcGcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("rc_s_gcm_t", "");
    }

    public static void setRcGcmToken(Context context, String gcmToken) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("rc_s_gcm_t", gcmToken).apply();
    }

    public static boolean isRcSeen() {
        return prefs.getBoolean("rc_s_p", false);
    }

    public static void markRcSeen() {
        editor.putBoolean("rc_s_p", true).commit();
    }

    public static boolean isNotificationsPromoEnabled(Context context) {
        // Defaults to true, so promotions stay on until the setting is stored as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationsPromo", true);
    }

    public static boolean isSocialSharingVisible() {
        return prefs.getBoolean("social_sharing_visibility", true);
    }

    public static void setSocialSharingVisible(boolean visible) {
        editor.putBoolean("social_sharing_visibility", visible).commit();
    }

    /**
     * True only when the stored string is not empty and equals Build.MODEL ignoring case, or
     * equals "Displayed" when MODEL is null; a stored "ABC" matches model "abc".
     */
    public static boolean isInstallMethodSurveyDisplayedForDevice() {
        if (!prefs.getString("survey_root_install_method_displayed", "").isEmpty()) {
            if (Build.MODEL != null) {
                return Build.MODEL.equalsIgnoreCase(
                        prefs.getString("survey_root_install_method_displayed", ""));
            } else {
                return "Displayed".equalsIgnoreCase(
                        prefs.getString("survey_root_install_method_displayed", ""));
            }
        }

        return false;
    }

    public static void setInstallMethodSurveyDisplayed(String values) {
        editor.putString("survey_root_install_method_displayed", values).commit();
    }

    public static void setInstallMethodSurveySubmitted(String device, String answer) {
        // Stored as one comma-joined string: device "X" with answer "Y" gives "X,Y".
        editor.putString("survey_root_install_method_submitted", device + "," + answer).commit();
    }

    /**
     * apply updates the in-memory map at once, so the read below returns the UUID just created
     * even before it reaches disk.
     */
    public static String getOrCreateInstallUuid(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getString("install_uuid", "").equals("")) {
            // Create the UUID
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString("install_uuid", UUID.randomUUID().toString()).apply();
        }

        return PreferenceManager.getDefaultSharedPreferences(context).getString("install_uuid", "");
    }

    /**
     * Lets a Service use the PrefFile accessors when no activity has run initPreferences; it sets
     * only prefs and editor, not the cached flags.
     */
    public static void ensureInitialized(Service service) {
        if (prefs == null || editor == null) {
            prefs = service.getSharedPreferences("PrefFile", MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * recommend_mode defaults to 1, so mode one is reported when nothing is stored; a value other
     * than 1, 2 or 3 makes all three checks false.
     */
    public static boolean isRecommendModeOne() {
        return prefs.getInt("recommend_mode", 1) == 1;
    }

    public static boolean isRecommendModeTwo() {
        return prefs.getInt("recommend_mode", 1) == 2;
    }

    public static boolean isRecommendModeThree() {
        return prefs.getInt("recommend_mode", 1) == 3;
    }

    public static void setRecommendMode(int mode) {
        editor.putInt("recommend_mode", mode);
        editor.commit();
    }

    /**
     * Analytics is left off for a user who opted out.
     */
    public static boolean isOptedOut() {
        return prefs.getBoolean("analytics_opted_out", false);
    }

    /**
     * The dark theme checkbox of the Settings screen, which stores into PrefFile.
     */
    public static boolean isDarkTheme() {
        // The null check lets this run before initialization, and it returns false in that case.
        return prefs != null && prefs.getBoolean("darkThemePaid", false);
    }

    /**
     * Fetches the three global stats documents from the stats server and stores them. A failed
     * fetch leaves the stored stats as they were.
     */
    public static class InitTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Null when the task is built without a context, in which case doInBackground fills it in.
         */
        private Context context;

        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                if (context == null) {
                    // Started before the activity was set: the main thread hands it over once the
                    // activity's onCreate has returned.
                    FutureTask<Context> current = new FutureTask<>(() -> ScreenState.activity);
                    new Handler(Looper.getMainLooper()).post(current);
                    // get blocks this worker thread until the main thread has run the task.
                    context = current.get();
                }
                // A stats_server_url stored in the default preferences overrides the built-in
                // address; the paths are appended directly, so the base URL must already include
                // any trailing separator.
                String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("stats_server_url", context.getString(R.string.statsServerUrl));
                // The three requests run one after another; positions 0, 1 and 2 hold
                // global_root_stats, global_root_manuf_stats and global_root_and_ver_stats, read
                // in that layout by onPostExecute.
                return new String[] {
                        AppUtils.httpRequest(baseUrl + "global_root_stats", null),
                        AppUtils.httpRequest(baseUrl + "global_root_manuf_stats", null),
                        AppUtils.httpRequest(baseUrl + "global_root_and_ver_stats", null)};
            } catch (Exception e) {
                // Any failure, including an interrupted wait for the context, is reported and
                // yields null.
                ErrorReporter.getInstance().report(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] stats) {
            // Runs on the main thread; a null array means the fetch failed, so nothing is stored.
            if (stats != null) {
                setGlobalRootManufStats(context, stats[1]);
                setGlobalRootAndVerStats(context, stats[2]);
                // Stored last, since it refreshes the rankings page or sends a pending report.
                setGlobalRootStats(context, stats[0]);
            }
        }
    }
}
