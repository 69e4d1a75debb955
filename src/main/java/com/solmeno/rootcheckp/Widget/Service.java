/*
 * Checks whether the device grants root through su and whether busybox produces output, and shows
 * both results on a home-screen widget. Each start runs the two probes in turn on a new thread and
 * turns each into "Installed!" or "Not Installed!". It passes them to updateWidget for the widget
 * id from the start intent, then stops the service. updateWidget rebuilds the whole RemoteViews,
 * colours each result by its exact text, and sets the same click intents as Provider so the status
 * area keeps restarting this service for that widget.
 */
package com.solmeno.rootcheckp.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.solmeno.rootcheck.R;
import com.solmeno.rootcheck.MainActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class Service extends android.app.Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only: binding is not supported.
        return null;
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int appWidgetId,
                                    String rootStatus, String busyBoxStatus) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.rcp_appwidgetlayout);
        updateViews.setTextViewText(R.id.rootStatusResults, "Root: " + rootStatus);
        updateViews.setTextViewText(R.id.busyboxStatusResults, "BusyBox: " + busyBoxStatus);

        // Only the exact string "Installed!" gets the success colour; "Not Installed!" or any
        // other text gets the fail colour.
        if ("Installed!".equals(rootStatus))
            updateViews.setTextColor(R.id.rootStatusResults,
                    context.getResources().getColor(R.color.resultSuccessv2));
        else
            updateViews.setTextColor(R.id.rootStatusResults,
                    context.getResources().getColor(R.color.resultFailv2));

        if ("Installed!".equals(busyBoxStatus))
            updateViews.setTextColor(R.id.busyboxStatusResults,
                    context.getResources().getColor(R.color.resultSuccessv2));
        else
            updateViews.setTextColor(R.id.busyboxStatusResults,
                    context.getResources().getColor(R.color.resultFailv2));

        final Intent configIntent = new Intent(context, MainActivity.class);
        PendingIntent configPendingIntent =
                PendingIntent.getActivity(context, 0, configIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        updateViews.setOnClickPendingIntent(R.id.widImgLogo, configPendingIntent);

        // Built with the same per-widget data URI as in Provider.onUpdate, so tapping the status
        // area restarts this service for this widget id.
        Intent updateIntent = new Intent(context, Service.class);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        updateIntent.setData(Uri.parse(updateIntent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pendingIntent = PendingIntent.getService(
                context.getApplicationContext(),
                0,
                updateIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        updateViews.setOnClickPendingIntent(R.id.widTextViewLayout, pendingIntent);

        // The new views replace the widget's previous ones wholesale, which is why both click
        // handlers are set again here.
        manager.updateAppWidget(appWidgetId, updateViews);
    }

    @Override
    public void onStart(final Intent intent, int startId) {
        // The toast is shown before the probes run. Both probes run one after the other on a
        // background thread, so that su waiting for the user's answer never blocks the main
        // thread, and the widget is redrawn once both are done.
        Toast.makeText(this, getString(R.string.widgetUpdating), Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            boolean gotRoot = false;
            String busyboxStatus = "";
            String rootStatus;
            int exitSU = -1;
            int exitBusybox = -1;

            try {

                // If su cannot be started, exec throws and exitSU stays -1, which counts as no
                // root.
                Process process = Runtime.getRuntime().exec("su");
                try {
                    DataOutputStream os = new DataOutputStream(process.getOutputStream());
                    // exec makes the root shell replace itself with id, so the process ends on its
                    // own once id finishes and waitFor can return.
                    os.writeBytes("exec id\n");
                    os.flush();

                    // Blocks until su exits; exit code 0 means the command ran, and any other
                    // value means no root.
                    exitSU = process.waitFor();
                } finally {
                    // destroy runs even when writing or waiting throws, so the su process is
                    // released on every path.
                    process.destroy();
                }
            } catch (Exception ignore) {
            }

            if (exitSU == 0) {
                gotRoot = true;
            }

            rootStatus = gotRoot ? "Installed!" : "Not Installed!";

            try {

                Process process = Runtime.getRuntime().exec("sh");
                DataOutputStream os = new DataOutputStream(process.getOutputStream());
                // Only standard output is read below; messages the shell writes to standard error,
                // such as busybox not being found, never enter the buffer.
                os.writeBytes("exec busybox\n");
                os.flush();

                StringBuffer buff = new StringBuffer();
                try {
                    BufferedReader is = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String tempLine;
                    // Reading runs until the shell's output stream ends, since exec leaves busybox
                    // as the shell's last command.
                    while ((tempLine = is.readLine()) != null) {
                        buff.append(tempLine + "\n");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // Closes the shell's streams, whether or not reading failed.
                process.destroy();

                String busyboxOutput = buff.toString();

                // Example: empty output gives -1, and output containing "exec: busybox: permission
                // denied" gives -1; any other non-empty output gives 0.
                exitBusybox = !busyboxOutput.equalsIgnoreCase("") &&
                        !busyboxOutput.contains("exec: busybox: permission denied")  ?
                        0 : -1;

            } catch (Exception ignore) {
            }


            // exitBusybox stays -1 when starting sh throws, so that case also reads "Not
            // Installed!".
            busyboxStatus = (exitBusybox == 0) ? "Installed!" : "Not Installed!";

            // With no intent (a restart of the service) or no widget id in it, the id defaults to 0.
            int appWidgetId = intent == null ? 0 : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // Called from the background thread; building RemoteViews and pushing them through
            // AppWidgetManager does not need the main thread.
            updateWidget(Service.this, AppWidgetManager.getInstance(getApplicationContext())
                    , appWidgetId, rootStatus, busyboxStatus);

            // The service stops itself only after the widget has been redrawn; a later tap starts
            // a fresh run.
            stopSelf();
        }).start();
        super.onStart(intent, startId);
    }
}
