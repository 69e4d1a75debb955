/*
 * Runs busybox from a shell and shows the result on the BusyBox page's seven text views. Call bind
 * on the inflated page first, because fill writes to the static views that bind sets.
 * BusyBoxScanTask runs probeBusyBox off the main thread, then fill on it, and then marks the check
 * as done. The intent helpers build the plain-text share or email intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.solmeno.rootcheck.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;

/**
 * The lines of the BusyBox page and the share intent built from them.
 */
public class ResultViews {

    /**
     * These static view fields are shared by bind, fill and the scan task, and they point at
     * whichever BusyBox page was bound last.
     */
    public static TextView summaryView;
    public static TextView detailView;
    public static TextView footerView;
    public static TextView extraView;
    public static TextView bottomView;
    public static TextView noteView;
    public static TextView finalView;
    public static AppEventsLogger resultsLogger;

    public static final String FUNCTIONS_HEADING = "Currently defined functions:";

    public static void bind(View page) {
        summaryView = (TextView) page.findViewById(R.id.busyboxSummary);
        detailView = (TextView) page.findViewById(R.id.busyboxDetail);
        footerView = (TextView) page.findViewById(R.id.busyboxFooter);
        extraView = (TextView) page.findViewById(R.id.busyboxExtra);
        bottomView = (TextView) page.findViewById(R.id.busyboxBottom);
        noteView = (TextView) page.findViewById(R.id.busyboxNote);
        finalView = (TextView) page.findViewById(R.id.busyboxFinal);
        // The share header and footer are read from the page's resources here, so they stay empty
        // until a BusyBox page has been bound.
        ShareTexts.headerText = page.getContext().getString(R.string.shareBusyBoxHeader);
        ShareTexts.footerText = page.getContext().getString(R.string.shareBusyBoxFooter);
    }

    /**
     * Runs busybox from a plain shell, as the widget does, and returns what it printed. Empty
     * output or the permission-denied message means it is not installed.
     */
    public static String probeBusyBox() {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec("sh");
            // Closing stdin after the command gives the shell end-of-input, so it exits and
            // readLine eventually returns null instead of blocking.
            try (OutputStream os = process.getOutputStream()) {
                os.write("exec busybox\n".getBytes(StandardCharsets.UTF_8));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only standard output is collected, and each line is given back its newline.
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
            }
            process.waitFor();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        String printed = output.toString();
        // The permission-denied text is mapped to an empty string, which fill reads as not
        // installed.
        return printed.contains("exec: busybox: permission denied") ? "" : printed;
    }

    /**
     * Fills the seven lines from the probe's output.
     */
    public static void fill(Context context, String output) {
        // An empty probe result means busybox was not found. For that result, split gives one
        // empty line, and the installed text that would use it is never reached.
        boolean installed = !output.isEmpty();
        String[] lines = output.split("\n");
        int headingAt = output.indexOf(FUNCTIONS_HEADING);
        // Everything after the functions heading is flattened to single spaces. For example,
        // "Currently defined functions:\n\t[, ash,\n\tcat" becomes "[, ash, cat".
        String functions = headingAt == -1 ? "" : output.substring(headingAt + FUNCTIONS_HEADING.length())
                .replaceAll("\\s+", " ").trim();
        // An empty list must count as 0, because "".split(",") returns one empty element. "[, ash,
        // cat" splits into 3.
        int functionCount = functions.isEmpty() ? 0 : functions.split(",").length;

        summaryView.setText(installed ? R.string.busyboxInstalled : R.string.busyboxNotInstalled);
        // When installed, the detail line shows the first printed line, trimmed.
        detailView.setText(installed ? lines[0].trim() : context.getString(R.string.busyboxNotFoundDetail));
        footerView.setText(installed ? context.getString(R.string.busyboxFunctionCount, functionCount)
                : context.getString(R.string.busyboxInstallHint));
        extraView.setText(R.string.busyboxFunctionsHeading);
        bottomView.setText(functions);
        noteView.setText(R.string.busyboxProbeNote);
        // The check time uses the default locale's date-and-time format.
        finalView.setText(context.getString(R.string.busyboxCheckedAt, DateFormat.getDateTimeInstance().format(new Date())));
    }

    /**
     * Builds an ACTION_SEND plain-text intent with the share subject and the given text, so any
     * app that handles sharing can receive it.
     */
    public static Intent createEmailIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.shareSubject));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the intent is started from a context that is not an
     * Activity, so callers pass true in that case.
     */
    public static Intent finalizeIntent(Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The BusyBox page's scan; the share menu waits for it through busyBoxCheckDone.
     */
    public static class BusyBoxScanTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The shell is run here, on the background thread, so the main thread is not blocked
            // while busybox runs.
            return probeBusyBox();
        }

        @Override
        protected void onPostExecute(String output) {
            // If no BusyBox page was bound, the result is dropped and the done flag stays false.
            if (summaryView != null) {
                fill(summaryView.getContext(), output);
                // The flag is set only after the views are filled, so the share menu never reads
                // half-filled lines.
                com.solmeno.rootcheckp.MainActivity.busyBoxCheckDone = true;
            }
        }
    }
}
