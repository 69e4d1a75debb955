/*
 * The value of the "start" property picks a branch: main, settings and welcome each build an
 * activity, while widget and push drive a service. The main looper is then idled. For an activity,
 * the visible texts of its window and of any dialog still showing are printed, and the screen is
 * saved as a PNG. Log lines whose tag starts with "RCB::" are printed for every branch. Widget and
 * push leave activity null, so only their own printouts and the logs appear.
 */
package com.solmeno.rootcheck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.solmeno.rootcheck.gcm.MyFirebaseMessagingService;
import com.solmeno.rootcheckp.Widget.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a user would open it and prints what the screen shows; not
 * part of the test run. -Dstart=main (default), settings, welcome, widget or push.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Any other value builds nothing; only the logs are printed.
        String start = System.getProperty("start", "main");
        Activity activity = null;
        if ("main".equals(start)) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        } else if ("settings".equals(start)) {
            // Opened from the main screen of a user who accepted the disclaimer before.
            RuntimeEnvironment.getApplication().getSharedPreferences("PrefFile", 0).edit()
                    .putBoolean("disclaimerAccepted", true).putLong("run_counter", 1).commit();
            // The main screen is set up first and its instance dropped; only Settings is printed.
            Robolectric.buildActivity(MainActivity.class).setup();
            activity = Robolectric.buildActivity(Settings.class).setup().get();
        } else if ("welcome".equals(start)) {
            activity = Robolectric.buildActivity(WelcomeScreens.class).setup().get();
        } else if ("widget".equals(start)) {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            // Registers a widget with the provider and its layout; the returned id addresses the
            // service's target and the printed views.
            int id = widgets.createWidget(Provider.class, R.layout.rcp_appwidgetlayout);
            Robolectric.buildService(com.solmeno.rootcheckp.Widget.Service.class,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).create().startCommand(0, 1);
            // The probes run on a background thread; the widget is redrawn when they are done.
            TestSupport.waitFor(() -> ((TextView) widgets.getViewFor(id).findViewById(R.id.busyboxStatusResults)).length() > 0);
            printViews(widgets.getViewFor(id), "");
        } else if ("push".equals(start)) {
            MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
            // The message carries data only; the loop below prints the title and text of each
            // notification that was posted.
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("notificationType", "1")
                    .addData("title", "Rankings updated").addData("message", "See how your device ranks")
                    .addData("tabName", "RANKINGS").build());
            ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager)
                    service.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
            for (android.app.Notification n : notifications.getAllNotifications()) {
                System.out.println("Notification: " + n.extras.getCharSequence("android.title") + " / "
                        + n.extras.getCharSequence("android.text"));
            }
        }
        // Runs the work posted to the main thread so that the views are settled before they are
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity != null) {
            // A title is printed only for an AppCompat activity that has an action bar.
            if (activity instanceof androidx.appcompat.app.AppCompatActivity
                    && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() != null) {
                System.out.println("Title: " + ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
            }
            View root = activity.getWindow().getDecorView();
            printViews(root, "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that was already dismissed is skipped; one still showing is printed
            // indented by two spaces.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printViews(dialog.getWindow().getDecorView(), "  ");
            }
            // For example "target/screen-main.png" for the default start.
            saveScreen(root, "target/screen-" + start + ".png");
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // For example "RCB::ConfigCallbacks" logs the fetched remote config.
            if (item.tag.startsWith("RCB::")) {
                System.out.println("Log " + item.tag + ": " + item.msg);
            }
        }
    }

    private static void printViews(View view, String indent) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Pages sit side by side, so with a width of 1080 and page 2 in view scrollX is 2160,
            // and only the child at left 2160 is printed.
            for (int i = 0; i < group.getChildCount(); i++) {
                // Of the pager's pages, only the one in view.
                if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
                    printViews(group.getChildAt(i), indent);
                }
            }
        }
    }

    private static void saveScreen(View root, String path) {
        try {
            // A view that was never laid out has a width or height of 0; createBitmap then throws,
            // and the catch below reports it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + path);
        } catch (Throwable t) {
            System.out.println("No screen image: " + t);
        }
    }
}
