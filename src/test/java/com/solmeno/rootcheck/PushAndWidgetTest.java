/*
 * Robolectric tests of the push message service and the home-screen widget. Each message carries a
 * type, title, text, analytics name and tab name. Type 1 notifies with a tap intent to
 * MainActivity's named page. Types 2 and 3 notify only while promo notifications are on, and a
 * non-numeric type is logged instead of thrown. The widget tests start the update service and wait
 * for background probes to fill in the root and BusyBox lines.
 */
package com.solmeno.rootcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.solmeno.rootcheck.gcm.MyFirebaseMessagingService;
import com.solmeno.rootcheckp.Widget.Provider;
import com.solmeno.rootcheckp.Widget.Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.ScreenState;

@RunWith(RobolectricTestRunner.class)
public class PushAndWidgetTest {

    /**
     * A new service and a shadow of its notification manager are made for each test, so
     * notification counts start at zero.
     */
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.resetApp();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Only the type and tab name vary between tests; "app@fcm" fills the builder's required
     * address.
     */
    private void receive(String type, String tabName) {
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notificationType", type)
                .addData("title", "Rankings").addData("message", "See where your device ranks")
                .addData("analyticsName", "rankings-push").addData("tabName", tabName).build());
    }

    @Test
    public void typeOneMessageNotifiesAndItsTapOpensTheNamedPage() {
        receive("1", "RANKINGS");

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Rankings", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The intent saved behind the content PendingIntent is the one a tap would send, with the
        // page title and analytics name as extras.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("RANKINGS", tap.getStringExtra("viewPagerTitle"));
        assertEquals("rankings-push", tap.getStringExtra("analyticsName"));

        // Rankings must be stored before the RANKINGS page can open; after that the tap intent
        // lands on index 4.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putString("globalRootStats", "[]").commit();
        TestSupport.launchReturningUser(tap);
        assertEquals(4, ScreenState.pager.getCurrentItem());
    }

    @Test
    public void promoMessageNotifiesOnlyWhilePromoNotificationsAreOn() {
        // With promo off, both type 2 and type 3 are dropped; turning it on lets one type 2
        // message through.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("notificationsPromo", false).commit();
        receive("2", "UPGRADES");
        receive("3", "UPGRADES");
        assertEquals(0, notifications.size());

        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("notificationsPromo", true).commit();
        receive("2", "UPGRADES");
        assertEquals(1, notifications.size());
    }

    @Test
    public void nonNumericTypeIsReportedNotThrown() {
        // Parsing "promo" as a number fails. The NumberFormatException is logged under
        // "RCB::ErrorReporter" rather than thrown out of onMessageReceived, and nothing is
        // notified.
        receive("promo", "UPGRADES");

        assertEquals(0, notifications.size());
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RCB::ErrorReporter")) {
            reported |= item.throwable instanceof NumberFormatException;
        }
        assertTrue(reported);
    }

    @Test
    public void newTokenIsStoredOnlyOnceTheHiddenAddressTookIt() throws Exception {
        // The token is sent off the main thread, so the test polls until an error is logged. The
        // logged MalformedURLException shows the send failed, and the stored token stays the empty
        // string.
        service.onNewToken("token-1");

        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("RCB::ErrorReporter").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("RCB::ErrorReporter").get(0).throwable instanceof java.net.MalformedURLException);
        assertEquals("", Preferences.getRcGcmToken(service));
    }

    /** The widget's BusyBox line, empty until the probes are done. */
    private static String busyBoxLine(ShadowAppWidgetManager widgets, int widgetId) {
        // getViewFor returns null until the widget has been drawn, so that case counts as an empty
        // line.
        View widget = widgets.getViewFor(widgetId);
        return widget == null ? "" : ((TextView) widget.findViewById(R.id.busyboxStatusResults)).getText().toString();
    }

    @Test
    public void widgetUpdateDrawsBothStatusLinesFromTheProbes() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(TestSupport.app()));
        // Creating the widget has the provider start the update service, whose intent carries the
        // new widget ID.
        int widgetId = widgets.createWidget(Provider.class, R.layout.rcp_appwidgetlayout);
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(widgetId, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // Starting the service by hand runs the update with that intent.
        Robolectric.buildService(Service.class, update).create().startCommand(0, 1);

        // The probes run off the main thread, which su waiting for an answer must not block.
        assertEquals("", busyBoxLine(widgets, widgetId));
        // Polls until the probes have filled the BusyBox line.
        TestSupport.waitFor(() -> !busyBoxLine(widgets, widgetId).isEmpty());
        View widget = widgets.getViewFor(widgetId);
        for (int line : new int[] {R.id.rootStatusResults, R.id.busyboxStatusResults}) {
            TextView status = (TextView) widget.findViewById(line);
            String text = status.getText().toString();
            // Each line reads like "Root: Installed!" or "BusyBox: Not Installed!". The success
            // colour is expected only when "Not" is absent, and the fail colour otherwise.
            assertTrue(text, text.matches("(Root|BusyBox): (Not )?Installed!"));
            int colour = text.endsWith(" Installed!") && !text.contains("Not") ? R.color.resultSuccessv2 : R.color.resultFailv2;
            assertEquals(TestSupport.app().getResources().getColor(colour), status.getCurrentTextColor());
        }

        // The logo's click intent must name MainActivity and must also resolve to it through the
        // package manager.
        widget.findViewById(R.id.widImgLogo).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        ResolveInfo target = TestSupport.app().getPackageManager().resolveActivity(opened, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
    }

    @Test
    public void widgetServiceRestartedWithNoIntentStillRedraws() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(TestSupport.app()));
        // No widget was created through the provider, so its info is registered by hand under ID 0
        // for the service to find.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(TestSupport.app(), Provider.class);
        info.initialLayout = R.layout.rcp_appwidgetlayout;
        widgets.putWidgetInfo(0, info);

        // Android passes a null intent when it restarts a sticky service, and the service must
        // still redraw widget 0.
        Robolectric.setupService(Service.class).onStartCommand(null, 0, 1);

        TestSupport.waitFor(() -> !busyBoxLine(widgets, 0).isEmpty());
    }
}
