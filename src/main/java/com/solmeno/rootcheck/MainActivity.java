/*
 * Runs the app's main screen. On creation it updates stored preferences, starts analytics, billing
 * and remote configuration, applies the saved light or dark theme, builds the tabbed view pager
 * and toolbar, shows a banner ad, and then picks one start-up action. Other classes reach the live
 * activity, pager, ads and preferences through static fields, mostly in ScreenState, AdHolder and
 * Preferences. The options menu opens settings or shares text built from whichever check's results
 * are showing. The lifecycle callbacks pause, resume and destroy the banner and analytics session,
 * start and stop the wearable client, and on resume reapply a changed theme and handle a launching
 * notification once.
 */
package com.solmeno.rootcheck;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.internal.view.SupportMenuItem;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.DefaultEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.InternalSessionClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.client.DefaultSessionClient;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.metrics.Trace;
import com.solmeno.rootcheck.gpiab.BillingDataSource;

import java.util.Date;

import unnamed.ServiceInitializer;
import unnamed.SubscriptionErrorHandler;
import unnamed.Tracker;
import unnamed.ErrorReporter;
import unnamed.RemoteConfig;
import unnamed.Performance;
import unnamed.ShareTexts;
import unnamed.ConfigFetcher;
import unnamed.ResultViews;
import unnamed.RankingsHelper;
import unnamed.AppUtils;
import unnamed.FacebookSupport;
import unnamed.PagerListener;
import unnamed.ScreenState;
import unnamed.EventSubscriber;
import unnamed.AdHolder;
import unnamed.AnalyticsHelper;
import unnamed.FirebaseHelper;
import unnamed.AdManager;
import unnamed.TrackerHolder;
import unnamed.PageNavigator;
import unnamed.StatusViews;
import unnamed.LifecycleTracker;
import unnamed.ConfigCallbacks;
import unnamed.DisclaimerDialog;
import unnamed.ExitSurvey;
import unnamed.ComponentRegistry;
import unnamed.AdSettings;
import unnamed.Analytics;
import unnamed.BillingHolder;
import unnamed.TextAppender;
import unnamed.EventBuilder;
import unnamed.MapBuilder;
import unnamed.RemoteConfigComponent;
import unnamed.InsightsEvent;
import unnamed.AppState;

public class MainActivity extends AppCompatActivity
{

    public static boolean busyBoxAvailable;
    public static boolean resultsFlag;
    /**
     * Created on the first onCreate of the process and kept across activity instances; each new
     * instance registers it again as a lifecycle observer.
     */
    public static BillingDataSource billingSource = null;
    public static int statusCode = 0;
    public static long pendingId = -1L;
    public static long elapsedTime;
    public static long startTime;
    public static String appName;
    public static int mode;
    public static boolean textShareEnabled;
    /**
     * Added to plain-text shares under a Device diagnostics label only when non-empty, so the
     * empty default adds nothing.
     */
    public static String deviceDiagnostics = "";
    public static boolean featureEnabled;
    public static long whatsNewVersion;
    public static long whatsNewLastVersion;
    public static int purchasedStatus = WearActivity.PURCHASED_UNKNOWN;
    public static TextView mtvVerifyRootResults;
    public static View btnVerifyRoot;
    /**
     * Last theme resource passed to setTheme; onResume compares it with the current preference to
     * decide whether to reapply the theme.
     */
    public int themeResId;
    /**
     * Set once a notification's page title has been handled, so later onResume calls on the same
     * instance do not navigate or record the event again.
     */
    public boolean notificationTracked = false;

   @EventSubscriber
   public void AmazonInsightsBusUpdate(final InsightsEvent stream)
   {
        // Moves the work onto the UI thread; any exception thrown there is reported instead of
        // propagating.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (MainActivity.this == null) {
                        return;
                    }
                }

                catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
            }
        });
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
    inflateOptionsMenu(menu);
    return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
    // The framework passes the same menu object each time it prepares the menu, so clearing it
    // first keeps each inflate from adding a second copy of every item.
    menu.clear();
    inflateOptionsMenu(menu);
    return true;
   }

   public void inflateOptionsMenu(Menu menu) {
       MenuInflater inflater = getMenuInflater();
       inflater.inflate(R.menu.options, menu);
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String translatedText;
        // Both prompts are looked up before the switch so every share branch below can show them
        // in a toast.
        String noAppToShareWithPrompt = getString(R.string.noAppToShareWith);
        String invalidCaptureWarning = getString(R.string.shareBusyBoxWarningPrompt);
        final String NEW_LINE = System.getProperty("line.separator");
        final String EMAIL_TYPE = "text/plain";
        ShareActionProvider actionProvider;
        // Settings and Share are handled here and return true; any other item goes to the
        // superclass.
        switch(item.getItemId())
        {
            case R.id.menuSettings:

                // Builds an analytics event for the Settings choice with the app version label,
                // sends it, flushes queued hits at once, then records a Settings screen view.
                MapBuilder<EventBuilder> eventBuilderSettings = new EventBuilder();
                Tracker trackerSettings = TrackerHolder.tracker;
                eventBuilderSettings.set("&ec", "MenuItemSelected");
                eventBuilderSettings.set("&ea", "Settings");
                eventBuilderSettings.set("&el", AppUtils.getVersionLabel(this));
                trackerSettings.send(eventBuilderSettings.build());
                Analytics.getInstance(this).dispatchLocalHits();
                AnalyticsHelper.trackScreen("Settings");

                Intent startSettings;
                try {

                    startSettings = new Intent(MainActivity.this, Settings.class);
                    // Request code 154 marks the return from settings; onActivityResult sees it
                    // and navigates back to the pager's current page.
                    startActivityForResult(startSettings, 154);
                } catch (ActivityNotFoundException e) {
                    ErrorReporter.getInstance().report(e);
                }
                return true;

            case R.id.menu_item_share:

                // Same tracking as the Settings branch, but with the ShareResults action and
                // screen name.
                MapBuilder<EventBuilder> eventBuilderShare = new EventBuilder();
                Tracker trackerShare = TrackerHolder.tracker;
                eventBuilderShare.set("&ec", "MenuItemSelected");
                eventBuilderShare.set("&ea", "ShareResults");
                eventBuilderShare.set("&el", AppUtils.getVersionLabel(this));
                trackerShare.send(eventBuilderShare.build());
                Analytics.getInstance(this).dispatchLocalHits();
                AnalyticsHelper.trackScreen("ShareResults");

                // The provider is only obtained when the item is a support menu item. When it
                // stays null, each branch below still launches its share intent through a chooser
                // but does not attach it to the action view.
                actionProvider = null;
                if (item instanceof SupportMenuItem) {
                    SupportMenuItem itemProxy = (SupportMenuItem) item;
                    actionProvider = (ShareActionProvider) itemProxy.getSupportActionProvider();
                }

                // BusyBox share applies only when the pager shows item 1 and the page type is 1, 4
                // or 5. For example, page type 3 on item 1 falls through to the root share test
                // below, and so does type 5 on item 0.
                if ((ScreenState.pager != null && ScreenState.pager.getCurrentItem() == 1 && (ScreenState.pageType == 1 || ScreenState.pageType == 4 || ScreenState.pageType == 5 ))) {
                    // Until the BusyBox check is done there is nothing to share, so the else
                    // branch only shows a warning toast.
                    if (com.solmeno.rootcheckp.MainActivity.busyBoxCheckDone) {
                        String extraTextBB = "";

                        // A summary containing the word not gets the short text of summary, detail
                        // and footer. Any other summary gets the long text, which also carries the
                        // two fixed share strings and the remaining result views.
                        if (ResultViews.summaryView.getText().toString().contains("not")) {

                            StringBuilder tempBuilder = new StringBuilder();

                            TextAppender.appendBlock(ResultViews.summaryView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(ResultViews.detailView, tempBuilder, "line.separator" );

                            tempBuilder.append(ResultViews.footerView.getText().toString());
                            extraTextBB = tempBuilder.toString();

                        } else {

                            StringBuilder tempBuilder = new StringBuilder();

                            TextAppender.appendBlock(ResultViews.summaryView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(ResultViews.detailView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(ResultViews.footerView, tempBuilder, "line.separator", "line.separator" );
                            // The two ShareTexts strings go between the view texts, each followed
                            // by a blank line made of two platform line separators.
                            tempBuilder.append(ShareTexts.headerText);
                            tempBuilder.append(NEW_LINE);
                            tempBuilder.append(NEW_LINE);
                            tempBuilder.append(ShareTexts.footerText);
                            tempBuilder.append(NEW_LINE);
                            tempBuilder.append(NEW_LINE);
                            TextAppender.appendLine(ResultViews.extraView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(ResultViews.bottomView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(ResultViews.noteView, tempBuilder, "line.separator" );

                            tempBuilder.append(ResultViews.finalView.getText().toString());
                            extraTextBB = tempBuilder.toString();
                        }

                        // ResultViews builds and finalizes the intent, which is then offered to
                        // the action provider and started through a chooser. If no app can take
                        // it, the failure is reported and the user sees the no-app toast.
                        Intent shareIntentBB = ResultViews.createEmailIntent(this, extraTextBB);
                        shareIntentBB = ResultViews.finalizeIntent(shareIntentBB, false);

                        if (actionProvider != null) {
                            actionProvider.setShareIntent(shareIntentBB);
                        }

                        try {
                            startActivity(Intent.createChooser(shareIntentBB, getString(R.string.sharePromptRCP)));
                        } catch (Exception e) {
                            ErrorReporter.getInstance().report(e);
                            AppUtils.showToast(this, noAppToShareWithPrompt);
                        }

                        return true;

                    } else {
                        AppUtils.showToast(this, invalidCaptureWarning);
                        return true;
                    }
                }

                // Root share is reached on any page when the page type is 1, 3 or 5 and the
                // BusyBox branch did not apply, for example type 1 on item 0.
                if ((ScreenState.pager != null && (ScreenState.pageType == 1 || ScreenState.pageType == 3 || ScreenState.pageType == 5 ))) {
                    String warningMessage;
                    String extraInfo;
                    // Two not-ready states are told apart. A false rootCheckDone gives the root
                    // warning prompt. A done flag with a task that is null or not FINISHED gives
                    // the waiting prompt.
                    if(com.solmeno.rootcheckp.MainActivity.rootCheckDone) {
                        AsyncTask rootCheckTask = com.solmeno.rootcheckp.MainActivity.rootCheckTask;
                        if (rootCheckTask != null && rootCheckTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                            StringBuilder tempBuilder = new StringBuilder();

                            // The text opens with the overall-status label and a space. It then
                            // appends each heading view followed by its status view, in a fixed
                            // order from root status through verification, and ends with the final
                            // view.
                            tempBuilder.append(getString(R.string.shareOverallStatus));
                            tempBuilder.append(" ");

                            TextAppender.appendBlock(StatusViews.headingView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.rootStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.busyBoxView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.busyBoxStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.sepolicyView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.sepolicyStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.rootDetailView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.rootDetailStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.kernelView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.kernelStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.adbView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.adbStatusView, tempBuilder, "line.separator" );
                            TextAppender.appendBlock(StatusViews.verifyView, tempBuilder, "line.separator", "line.separator" );
                            TextAppender.appendLine(StatusViews.verifyStatusView, tempBuilder, "line.separator" );

                            tempBuilder.append(StatusViews.finalView.getText().toString());
                            extraInfo = tempBuilder.toString();

                            Intent shareIntentWYG = ResultViews.createEmailIntent(this, extraInfo);
                            shareIntentWYG = ResultViews.finalizeIntent(shareIntentWYG, false);

                            if (actionProvider != null) {
                                actionProvider.setShareIntent(shareIntentWYG);
                            }

                            try {
                                startActivity(Intent.createChooser(shareIntentWYG, getString(R.string.sharePromptRCP)));
                            } catch (Exception e) {
                                ErrorReporter.getInstance().report(e);
                                AppUtils.showToast(this, noAppToShareWithPrompt);
                            }

                            return true;

                        } else {
                            warningMessage = getString(R.string.shareRootWaitingPrompt);
                            AppUtils.showToast(this, warningMessage);
                            return true;
                        }

                    } else {
                        warningMessage = getString(R.string.shareRootWarningPrompt);
                        AppUtils.showToast(this, warningMessage);
                        return true;
                    }
                }

                // Plain-text share is used only when neither pager branch matched and
                // textShareEnabled is set, for example when the pager is null or the page type is
                // 2.
                if (textShareEnabled) {
                    // A line separator is always added to the copied text, but the length test
                    // reads the view itself. An empty status view therefore leads to the warning
                    // toast and nothing is shared.
                    String shareText = ScreenState.statusText.getText().toString() + NEW_LINE;
                    if (ScreenState.statusText.length() > 0) {
                        try {
                            String phoneModel;
                            // A missing model or release string becomes Unknown, so the tag-line
                            // format always gets three values.
                            if (Build.MODEL != null) {
                                phoneModel = android.os.Build.MODEL;
                            } else {
                                phoneModel = "Unknown";
                            }
                            String androidVersion;
                            if (Build.VERSION.RELEASE != null) {
                                androidVersion = android.os.Build.VERSION.RELEASE;
                            } else {
                                androidVersion = "Unknown";
                            }

                            String tagLine;
                            // Which tag-line string is used depends on AppUtils.isAmazonBuild;
                            // both take the app name, model and release in that order.
                            if(AppUtils.isAmazonBuild(this)) {
                                tagLine = getString(R.string.emailTagLineAmazon, appName, phoneModel, androidVersion);
                            } else {
                                tagLine = getString(R.string.emailTagLine, appName, phoneModel, androidVersion);
                            }

                            shareText = shareText + NEW_LINE + tagLine;

                        } catch (IndexOutOfBoundsException iBE) {
                            StringBuilder textBuilder = TextAppender.builderOf(shareText);
                            textBuilder.append(NEW_LINE);
                            final String SINGLE_LINE_TAG_STR = "Results provided by Root Checker Basic from appmaker42 in Google Play - http://links.example/rootcheck";
                            textBuilder.append(SINGLE_LINE_TAG_STR);
                            shareText = textBuilder.toString();
                        }

                        // With diagnostics set to abc, for example, the text gains a blank line
                        // followed by Device diagnostics: abc.
                        if (!deviceDiagnostics.isEmpty()) {
                            StringBuilder textBuilder = TextAppender.builderOf(shareText);
                            textBuilder.append(NEW_LINE);
                            textBuilder.append(NEW_LINE);
                            translatedText = "Device diagnostics: ";

                            translatedText += deviceDiagnostics;
                            textBuilder.append(translatedText);
                            shareText = textBuilder.toString();
                        }

                        final String SEND_ACTION = Intent.ACTION_SEND;

                        // Unlike the two pager branches, this intent is built here as a text/plain
                        // ACTION_SEND and uses the sharePrompt chooser title rather than
                        // sharePromptRCP.
                        Intent shareIntent = new Intent(SEND_ACTION);
                        shareIntent.setType(EMAIL_TYPE);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);


                        if (actionProvider != null) {
                            actionProvider.setShareIntent(shareIntent);
                        }

                        try {
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.sharePrompt)));
                        } catch (Exception e) {
                            ErrorReporter.getInstance().report(e);
                            AppUtils.showToast(this, noAppToShareWithPrompt);
                        }

                    } else {
                        final String SHARE_WARNING_PROMPT = getString(R.string.shareRootWarningPrompt);
                        AppUtils.showToast(this, SHARE_WARNING_PROMPT);

                    }

            } else {
                    final String SHARE_WARNING_PROMPT = getString(R.string.shareRootWarningPrompt);
                    AppUtils.showToast(this, SHARE_WARNING_PROMPT);
                }

                // Every share path, including the warning toasts, reports the item as handled.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        final String ON_CREATE = "onCreate";

        // The trace is stopped as the last step of this method, so it times the whole of onCreate.
        Trace trace = Performance.startTrace("main_activity_oncreate_trace");

        try {
            // Loads and initializes the AsyncTask class here, before Preferences.InitTask is
            // executed below. A failure is reported and startup continues.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable t) {
            ErrorReporter.getInstance().report(t);
        }

        /*
         * Increment the run counter and record the first run time.
         */

        Preferences.prefs = getSharedPreferences("PrefFile", Context.MODE_PRIVATE);
        // The editor is kept in a static field and reused for each write in this method; each
        // write is followed by commit, which stores the value synchronously.
        Preferences.editor = Preferences.prefs.edit();
        Preferences.disclaimerAccepted = Preferences.prefs.getBoolean("disclaimerAccepted", false);
        // Later checks compare getRunCounter with 1 to detect the first launch, so this increment
        // must happen before them.
        Preferences.editor.putLong("run_counter", Preferences.getRunCounter() + 1L);
        Preferences.editor.commit();

        // A stored first-run time of 0 means none was saved yet. The current time in milliseconds
        // is written once and kept on later launches.
        if(Preferences.getFirstRunTime() == 0L) {
            Preferences.editor.putLong("first_run_time", new Date().getTime());
            Preferences.editor.commit();
        }

        // Started only after the preference fields above are set, with no arguments.
        new Preferences.InitTask(null).execute(new Void[0]);

        // Both survey flags read as false when they were never stored.
        ExitSurvey.displayed = Preferences.prefs.getBoolean("exit_feedback_survey_displayed", false);
        ExitSurvey.responded = Preferences.prefs.getBoolean("exit_feedback_survey_responded", false);

        // Analytics is set up only for users who have not opted out; the same check guards the
        // session resume in onResume.
        boolean optedOut = Preferences.isOptedOut();

        if (!optedOut) {
            Context context = getApplicationContext();
            AnalyticsHelper.init(context, true);
        }

        AppUtils.initialize(this);

        if (billingSource == null) {
            billingSource = new BillingDataSource(getApplication(), new String[] {AppState.UPGRADE_SKU}, null);
        }
        // Registering on each onCreate ties the shared billing source to this instance's
        // lifecycle.
        getLifecycle().addObserver(billingSource);

        startTime = System.currentTimeMillis();

        // An interstitial left from an earlier instance is dropped, so onResume loads a new one
        // for this activity.
        if(AdHolder.interstitialAd != null) {

            AdHolder.interstitialAd = null;
        }

        try {
            LifecycleTracker.instance.register(this);
        } catch (Exception exc) {

        }

        // A new tracker is created on each onCreate and stored in TrackerHolder, where the menu
        // handlers read it.
        TrackerHolder.tracker = TrackerHolder.createTracker(this);

        try {
            FirebaseHelper.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }

        try {
            FirebaseHelper.initFirebase(this);
        } catch (Exception e) {

        }

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85,  getResources().getDisplayMetrics());

        // Registry setup, remote config creation and the fetch share one try block. If any step
        // throws, the remaining steps are skipped and the activity starts without remote config.
        try { final ComponentRegistry registry = ComponentRegistry.getInstance();
            registry.init();
            RemoteConfig.instance = registry.components.get(RemoteConfigComponent.class).create();

            new ServiceInitializer();

            final ConfigFetcher fetcher = RemoteConfig.instance.fetcher;
            // The fetch's ifAbsent step gets the cache key and a call to fetchWithExpiry with
            // 3600. Results go to ConfigCallbacks.onConfigFetched on success and to a new
            // SubscriptionErrorHandler on failure.
            fetcher.client.fetch()
                    .ifAbsent(fetcher.cacheKey, (cacheKey) ->
                            fetcher.fetchWithExpiry(3600L, cacheKey))
                    .onSuccess(ConfigCallbacks::onConfigFetched)
                    .onFailure(new SubscriptionErrorHandler());

        } catch(Exception e) {

        }


        // The theme is chosen before super.onCreate and setContentView so the window and inflated
        // views use it; the overridden setTheme also records the id for onResume.
        if(!Preferences.isDarkTheme()) {
            setTheme(R.style.custom_Theme);
        } else {
            setTheme(R.style.custom_Theme_Dark);
        }

        super.onCreate(savedInstanceState);

        AdSettings.configure(this);

        try {
            // Asks the framework to rebuild the options menu, which runs onPrepareOptionsMenu
            // again.
            invalidateOptionsMenu();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        // Published before the layout is set, so the static helpers and later code in this method
        // can reach this instance.
        ScreenState.activity = this;

        setContentView(R.layout.newmain);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutOverall);

        int backgroundColor = AppUtils.getBackgroundColor(this);

        // A returned color of -1 is skipped, leaving the layout's background as inflated.
        if(linearLayout != null && backgroundColor != -1) {
            linearLayout.setBackgroundColor(backgroundColor);
        }

        // The pager must be found before setupPager, the page listener and setupTabs, which all
        // work on it.
        ScreenState.pager = (ViewPager) findViewById(R.id.viewPager);


        /*
         * Set up the view pager and its tabs.
         */

        ScreenState.setupPager(this);

        ScreenState.pager.addOnPageChangeListener(new PagerListener());

        ScreenState.setupTabs(this);

        ScreenState.toolbar = (Toolbar) findViewById(R.id.toolbar);

        int toolbarColor = AppUtils.getToolbarColor(this);

        if(toolbarColor != -1) {
            ScreenState.toolbar.setBackgroundColor(toolbarColor);
        }

        if(ScreenState.toolbar != null) {
            setSupportActionBar(ScreenState.toolbar);
        }

        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their views.
        ScreenState.pager.setOffscreenPageLimit(5);

        // A banner left from an earlier instance is destroyed and cleared before showBanner
        // creates one for this activity, unless ads are disabled.
        if (AdHolder.bannerAd != null) {
            AdHolder.bannerAd.destroy();
            AdHolder.bannerAd = null;
        }

        if(!AdSettings.adsDisabled) {
            AdManager.showBanner(this);
        }

        // With a custom title enabled, the action bar installed by setSupportActionBar above gets
        // the mainTitleRCP string.
        if (AdSettings.customTitle && ScreenState.activity != null) {
            if(((AppCompatActivity) ScreenState.activity).getSupportActionBar() != null) {
                        final String defaultTitle = ScreenState.activity.getString(R.string.mainTitleRCP);
                        ((AppCompatActivity) ScreenState.activity).getSupportActionBar().setTitle(defaultTitle);
            }
        }

        Bundle savedState = AppUtils.loadState(ON_CREATE);

        if(Preferences.getRunCounter() == 1L) {
            // First run: remember the current what's-new version.
            Preferences.editor.putLong("whats_new_last_version", whatsNewVersion);
            Preferences.editor.commit();
        }

        // Exactly one start-up action runs, in this priority: the disclaimer until accepted, the
        // welcome screens on the first launch, a rate prompt, restoring saved state for a pending
        // notification, or else navigation to the pager's current page. For example, a first
        // launch with the disclaimer already accepted opens the welcome screens with request code
        // 153, and onActivityResult then navigates.
        if(!Preferences.disclaimerAccepted) {
            try
            {
                DialogFragment disclaimerDialog = new DisclaimerDialog();
                // The dialog cannot be cancelled, so the user must answer it. It is not shown if
                // the activity is already finishing, though showTag still runs.
                disclaimerDialog.setCancelable(false);
                if(!isFinishing()) {
                    disclaimerDialog.show(getFragmentManager(), AppUtils.resolveTag(DisclaimerDialog.tags[0]));
                }
                PageNavigator.showTag(this, AppUtils.resolveTag(DisclaimerDialog.tags[0]));

            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }

        } else if (Preferences.getRunCounter() == 1L) {
            Intent docsActivityIntent = new Intent(this, WelcomeScreens.class);
            startActivityForResult(docsActivityIntent, 153);

        } else if(AppUtils.shouldShowRatePrompt()) {
            AppUtils.showRatePrompt(this);
        } else if (AppUtils.hasPendingNotification() && savedState != null) {
            AppUtils.restoreFromState(this, savedState);
        } else if (ScreenState.activity != null && ScreenState.pager != null) {
            /*
             * Navigate to the correct page based
             * on the pager's current item.
             */
            PageNavigator.navigateTo(ScreenState.activity, ScreenState.pager.getCurrentItem());
        }

        try {

            // Notification channels exist from API 26. Creating one with an id that already exists
            // only updates its name and description, so repeating this on each launch adds no
            // second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence channelName = getString(R.string.notification_channel_name);
                String channelId = "notification_type_promo_upgrade";
                String channelDescription = getString(R.string.notification_channel_description);
                int channelImportance = NotificationManager.IMPORTANCE_LOW;
                NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, channelImportance);
                notificationChannel.setDescription(channelDescription);
                notificationManager.createNotificationChannel(notificationChannel);
            }

        } catch (Exception exc) {
            ErrorReporter.getInstance().report(exc);
        }

        try
        {
            // The client is connected in onStart and disconnected in onStop. Any Throwable while
            // building it is swallowed and leaves WearActivity.mGoogleApiClient as it was.
            WearActivity.initialize(this);
        } catch (Throwable throwable) {

        }

        trace.stop();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // A null intent is ignored; otherwise it replaces the stored one, so getIntent, which
        // handleNotificationIntent reads, returns the new extras.
        if(newIntent != null) {
            setIntent(newIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // Codes 153 (welcome screens) and 154 (settings) both lead back to the pager's current
            // page.
            if(requestCode == 153) {

                if(ScreenState.activity != null && ScreenState.pager != null) {
                    /*
                     * Navigate to the correct page based
                     * on the pager's current item.
                    */
                    PageNavigator.navigateTo(ScreenState.activity, ScreenState.pager.getCurrentItem());
                }
            }
            if(requestCode == 154) {

                if(ScreenState.activity != null && ScreenState.pager != null) {
                    /*
                     * Navigate to the correct page based
                     * on the pager's current item.
                     */
                    PageNavigator.navigateTo(ScreenState.activity, ScreenState.pager.getCurrentItem());
                }
            }
        } catch (Exception e) {
            // A failure while navigating is reported, shown as a toast, and passed to super early,
            // so the billing helper is skipped for that result.
            ErrorReporter.getInstance().report(e);
            AppUtils.showToast(this, getString(R.string.errorTryAgain));
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        try {
            // Any other result reaches the billing helper, and its exceptions are ignored; super
            // runs in both cases.
            BillingHolder.helper.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the rankings page and recreates the banner ad and the screen
     * after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final String RANKINGS_PAGER_TITLE = "RANKINGS";

        try {
            // The page title is compared without regard to case, so a title such as Rankings also
            // triggers the refresh.
            if(ScreenState.pager != null && ScreenState.pager.getAdapter() != null && RANKINGS_PAGER_TITLE
                    .equalsIgnoreCase(ScreenState.pager.getAdapter().getPageTitle(ScreenState
                            .pager.getCurrentItem()).toString())) {

                RankingsHelper.refresh(ScreenState.activity);
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {
            if(AdHolder.bannerAd != null) {
                // The old banner is removed from its parent and destroyed, and a new one is
                // requested unless ads are disabled. With no banner present, none is created here.
                ViewGroup parentGroup = (ViewGroup) AdHolder.bannerAd.getParent();
                if(parentGroup != null) parentGroup.removeView(AdHolder.bannerAd);
                AdHolder.bannerAd.destroy();
                AdHolder.bannerAd = null;
                if(!AdSettings.adsDisabled) AdManager.showBanner(this);
            }

            // The whole screen is refreshed whether or not a banner existed.
            ScreenState.refreshScreen(this, null, 0);

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }


    @Override
    public void onStart() {

        // The superclass call and the wearable start are guarded separately, so a failure in one
        // does not skip the other.
        try {
            super.onStart();
        } catch (Exception e) {

        }

        try {
            // Pairs with WearActivity.onStop in onStop. VerifyError is caught as well because it
            // is an Error, which catching Exception alone would not cover.
            WearActivity.onStart();
        } catch (VerifyError | Exception e) {

        }
    }

    @Override
    public void onStop() {

        try {
            super.onStop();
        } catch (Exception e) {

        }

        try {
            WearActivity.onStop();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {

        try {
            super.onPause();
        } catch (Exception e) {

        }

        // The banner and the analytics session paused here are resumed in onResume.
        try {
            if(AdHolder.bannerAd != null) {
                AdHolder.bannerAd.pause();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {
            AnalyticsHelper.pauseSession();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy()
    {

        // Queued analytics hits are dispatched before this activity unregisters from analytics.
        try {
            Analytics.getInstance(this).dispatchLocalHits();
            Analytics.getInstance(getApplication().getBaseContext()).unregister(this);

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {
            if (ScreenState.scanTask != null) {
            // If scanTask is running, cancel it...
            ScreenState.scanTask.cancel(true);
        }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);

        }

        try {
            if(AdHolder.bannerAd != null) {
                AdHolder.bannerAd.destroy();
                AdHolder.bannerAd = null;
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {
            if (com.solmeno.rootcheckp.MainActivity.rootCheckTask != null) {
                // If the root check task is running, cancel it...
                com.solmeno.rootcheckp.MainActivity.rootCheckTask.cancel(true);
            }

        } catch (Exception e) {

        }

        try {
            LifecycleTracker.instance.unregister(this);
        } catch (Exception e) {

        }

        // Cleared only while the shared reference still points at this instance, so a newer
        // instance that was already published keeps its reference.
        if (ScreenState.activity == this) {
            ScreenState.activity = null;
        }

        try {
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @TargetApi(5)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        String workaroundKey = "WORKAROUND_FOR_BUG_19917_KEY";
        String workaroundValue = "WORKAROUND_FOR_BUG_19917_VALUE";

       // A fixed string pair is stored before the superclass saves its state, so the bundle always
       // holds at least this entry.
       savedInstanceState.putString(workaroundKey, workaroundValue);

        try {
            // Exceptions from the superclass save are ignored.
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        /*
         * Restores the saved state only when the design library's
         * saved-state class can be loaded.
         */
        try {
            Class.forName("android.support.design.widget.AppBarLayout$Behavior$SavedState");
            super.onRestoreInstanceState(savedInstanceState);
        } catch (ClassNotFoundException cnfe) {
            // Both kinds of failure are reported and not rethrown.
            ErrorReporter.getInstance().report(cnfe);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }


	@Override
	public void onResume() {

        try {
            // Compares the recorded theme with the current preference. Only a mismatch, such as
            // the dark-theme preference changing while another screen was on top, sets the new
            // theme and has ScreenState reapply it.
            if(!Preferences.isDarkTheme()) {
                if(getThemeResId() != R.style.custom_Theme) {
                    setTheme(R.style.custom_Theme);
                    ScreenState.applyTheme(this);
                }
            } else {
                if(getThemeResId() != R.style.custom_Theme_Dark) {
                    setTheme(R.style.custom_Theme_Dark);
                    ScreenState.applyTheme(this);
                }
            }
        } catch (Exception e) {

        }

        try {
            if(AdHolder.bannerAd != null)
                AdHolder.bannerAd.resume();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {
            // An interstitial is loaded only when enabled, none is held yet, and an activity is
            // published; onCreate clears any old one so each new instance loads its own.
            if(AdHolder.isInterstitialEnabled() && AdHolder.interstitialAd == null && ScreenState.activity != null) {
                AdHolder.loadInterstitial(ScreenState.activity);
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        try {

            boolean optedOut = Preferences.isOptedOut();

            if (!optedOut) {
                // Resumes the analytics session paused in onPause, unless the user opted out or
                // the manager or session client is missing.
                MobileAnalyticsManager manager = AnalyticsHelper.manager;
                if (manager != null) {
                    InternalSessionClient client = manager.getSessionClient();
                    if (client != null) {
                        ((DefaultSessionClient) client).resumeSession();
                    }
                }
            }

        } catch(Exception e) {

        }

        try {

            FacebookSupport.isAvailable();

            // The event logger is created only when FacebookSupport reports itself available; a
            // VerifyError from loading that library is swallowed like other exceptions.
            if (FacebookSupport.isAvailable()) {
                ResultViews.resultsLogger = AppEventsLogger.newLogger(getApplicationContext());
            }

        } catch(VerifyError ve) {

        } catch(Exception e) {

        }

        // Handle a Notification Pressed event if appropriate...
        try {
            handleNotificationIntent(this);
        } catch(Exception exc) {

        }

        // Logs an app event.
        try {
            // Logs the standard app-open event on every resume, including the first. If the
            // Firebase instance was never set, the exception is ignored and nothing is logged.
            FirebaseHelper.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);

        } catch (Exception e) {

        }

        try {
            // The superclass onResume runs last, after all the work above.
            super.onResume();
        } catch (Exception e) {

        }
	}

    @Override
    public void setTheme(int themeResId) {
        super.setTheme(themeResId);
        // The id is recorded because onResume compares the current preference against it.
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /*
     * Opens the page named in the launching notification's extras and
     * records a NotificationPressed analytics event, once per activity.
     */
    public final void handleNotificationIntent(Activity activity) {
        try {
            // Runs only while this instance has not yet handled a notification. If the pager or
            // its adapter is not set yet, nothing happens and the flag stays false, so a later
            // resume tries again.
            if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null && !notificationTracked) {
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null && ScreenState.pager != null && ScreenState.pagerAdapter != null) {
                    String pagerTitle = extras.getString("viewPagerTitle");
                    String analyticsName = extras.getString("analyticsName");
                    if (pagerTitle != null) {
                        int pageIndex;
                        // Each known title maps to its page index, but some are allowed only for
                        // certain page types. UPGRADES is not used for types 6 or 1, VERIFY ROOT
                        // only for types 7, 4 or 6, and RANKINGS not for type 6 and only when
                        // global root stats are present. For example, RANKINGS with page type 6
                        // yields -1.
                        if ("UPGRADES".equalsIgnoreCase(pagerTitle)
                                && ScreenState.pageType != 6 && ScreenState.pageType != 1) {
                            pageIndex = ScreenState.pagerAdapter.getPageIndex("UPGRADES");
                        } else if ("ROOT BASICS".equalsIgnoreCase(pagerTitle)) {
                            pageIndex = ScreenState.pagerAdapter.getPageIndex("ROOT BASICS");
                        } else if ("VERIFY ROOT".equalsIgnoreCase(pagerTitle)
                                && (ScreenState.pageType == 7 || ScreenState.pageType == 4 || ScreenState.pageType == 6)) {
                            pageIndex = ScreenState.pagerAdapter.getPageIndex("VERIFY ROOT");
                        } else if ("RANKINGS".equalsIgnoreCase(pagerTitle) && ScreenState.pageType != 6
                                && !Preferences.getGlobalRootStats(activity).isEmpty()) {
                            pageIndex = ScreenState.pagerAdapter.getPageIndex("RANKINGS");
                        } else if ("RESULTS".equalsIgnoreCase(pagerTitle)) {
                            pageIndex = ScreenState.pagerAdapter.getPageIndex("RESULTS");
                        } else {
                            pageIndex = -1;
                        }

                        // An index of -1 leaves the pager where it is, but the event below is
                        // still recorded and the flag still set.
                        if (pageIndex != -1) {
                            ScreenState.pager.setCurrentItem(pageIndex, true);
                        }

                        // A missing or empty name falls back to AnalyticsHelper.defaultEventName.
                        if (analyticsName == null || analyticsName.isEmpty()) {
                            analyticsName = AnalyticsHelper.defaultEventName;
                        }

                        MobileAnalyticsManager manager = AnalyticsHelper.manager;
                        if (manager != null) {
                            try {
                                InternalEventClient eventClient = manager.eventClient;
                                // Creates a NotificationPressed event that carries the name,
                                // records it and submits it at once. Failures here are ignored, so
                                // the flag below is still set.
                                InternalEvent event = ((DefaultEventClient) eventClient)
                                        .createEvent("NotificationPressed", true)
                                        .withAttribute("NotificationPressedName", analyticsName);
                                ((DefaultEventClient) eventClient).recordEvent(event);
                                ((DefaultEventClient) eventClient).submitEvents();
                            } catch (Exception e) {

                            }
                        }

                        // Set only when the extras carried a page title; extras without one leave
                        // the flag false.
                        notificationTracked = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
