/*
 * Drives the home-screen widget. Each update makes the widget's logo open MainActivity and its
 * status area restart the probing Service for that widget id, then starts that Service at once to
 * fill in the results. onReceive routes a custom "ROOT_CHECK_PRO_WIDGET_UPDATE" broadcast to
 * onUpdate for every widget id of this provider and turns a widget-deleted broadcast into
 * onDeleted, leaving other actions to the base class. onEnabled sends a one-off widget-started
 * report through the static tracker, and onDisabled cancels the static alarm and stops the
 * Service.
 */
package com.solmeno.rootcheckp.Widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.MainActivity;

import unnamed.Tracker;
import unnamed.ErrorReporter;
import unnamed.Analytics;
import unnamed.EventBuilder;
import unnamed.ScreenViewBuilder;

public class Provider extends AppWidgetProvider {

    public static Tracker tracker;
    public static AlarmManager alarmManager;
    public static PendingIntent pendingIntent;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        // Both static fields must be set for the alarm to be cancelled; with either one null
        // nothing is cancelled.
        if (alarmManager != null && pendingIntent != null)
            alarmManager.cancel(pendingIntent);

        // Stops the probe Service once the last widget is removed.
        context.stopService(new Intent(context, Service.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        try {
            // The tracker is built afresh on each enable and kept in the static field; a failure
            // in any step is reported and does not stop the widget from being enabled.
            tracker = Analytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
            tracker.set("&cd", "Widget");
            tracker.send(new ScreenViewBuilder().build());

            tracker.send(new EventBuilder().set("&ec", "WidgetStarted")
                    .set("&ea", "true").build());

            Analytics.getInstance(context).dispatchLocalHits();
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (intent.getAction().equals("ROOT_CHECK_PRO_WIDGET_UPDATE")) {
            // The custom update is acted on only when the intent carries extras; their content is
            // not read, and every widget id of this provider is refreshed.
            if (extras != null) {
                ComponentName componentName = new ComponentName(context, Provider.class.getName());
                final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                onUpdate(context, appWidgetManager, appWidgetIds);
            }
        } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())) {
            if (extras != null) {
                // Example: a delete broadcast without the id gives INVALID_APPWIDGET_ID and is
                // dropped without calling onDeleted.
                int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    onDeleted(context, new int[]{appWidgetId});
                }
            }
        } else {
            // All other actions, including the system's own update broadcast, go to
            // AppWidgetProvider, which dispatches to onUpdate, onEnabled or onDisabled as needed.
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        try {

            for (int i = 0; i < ids.length; i++) {
                Intent configIntent = new Intent(context, MainActivity.class);
                RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                        R.layout.rcp_appwidgetlayout);

                // Request code 0 with FLAG_UPDATE_CURRENT means all widgets share one launch
                // PendingIntent, which works because they all open the same activity.
                PendingIntent configPendingIntent =
                        PendingIntent.getActivity(context, 0, configIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                updateViews.setOnClickPendingIntent(R.id.widImgLogo, configPendingIntent);

                Intent updateIntent = new Intent(context, Service.class);

                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[i]);
                // Putting the intent's own URI in its data makes it differ per widget id under
                // Intent.filterEquals, so getService below yields one PendingIntent per widget
                // instead of each id overwriting the previous one's extras.
                updateIntent.setData(Uri.parse(updateIntent.toUri(Intent.URI_INTENT_SCHEME)));

                PendingIntent pendingIntent = PendingIntent.getService(
                        context.getApplicationContext(),
                        0,
                        updateIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                updateViews.setOnClickPendingIntent(R.id.widTextViewLayout, pendingIntent);

                manager.updateAppWidget(ids[i], updateViews);

                // Starts a probe right away, so each id in ids launches its own Service run.
                context.startService(updateIntent);
            }
        } catch (Exception ex) {
            // An exception ends the loop, leaving the later widgets in ids unrefreshed.
            ErrorReporter.getInstance().report(ex);
        }
    }

}
