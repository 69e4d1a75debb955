package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.solmeno.rootcheck.MainActivity;
import com.solmeno.rootcheck.Preferences;
import com.solmeno.rootcheck.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;

/**
 * Small helpers of the main screen and the Settings screen.
 */
public class AppUtils {

    public static final long RATE_PROMPT_MIN_RUNS = 5;
    public static final int RATE_PROMPT_MAX_DISPLAYS = 3;
    public static final long RATE_PROMPT_INTERVAL_MS = 3L * 24 * 60 * 60 * 1000;

    /**
     * State kept for a lifecycle method, by its name, until that method loads it.
     */
    private static final HashMap<String, Bundle> savedStates = new HashMap<>();

    public static void initialize(Activity activity) {
        MainActivity.appName = activity.getString(R.string.app_name) + " " + getVersionLabel(activity);
        ConsentManager.load(activity);
    }

    public static String getVersionLabel(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static boolean isAmazonBuild(Context context) {
        return "com.amazon.venezia".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The screen background colour, or -1 when the theme's own background stays.
     */
    public static int getBackgroundColor(Context context) {
        return Preferences.isDarkTheme() ? context.getResources().getColor(R.color.cardview_dark_background) : -1;
    }

    /**
     * The toolbar colour, or -1 when the theme's own colour stays.
     */
    public static int getToolbarColor(Context context) {
        return Preferences.isDarkTheme() ? context.getResources().getColor(R.color.colorPrimaryDark) : -1;
    }

    public static void applyTheme(Activity activity) {
        int backgroundColor = getBackgroundColor(activity);
        if (backgroundColor != -1) {
            activity.getWindow().getDecorView().setBackgroundColor(backgroundColor);
        }
    }

    /**
     * The manufacturer and model, the model alone when it already names the manufacturer.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }

    public static String resolveTag(String tag) {
        return "dialog_" + tag;
    }

    public static void saveState(String key, Bundle state) {
        savedStates.put(key, state);
    }

    public static Bundle loadState(String key) {
        return savedStates.remove(key);
    }

    /**
     * True while a notification's page is waiting to be shown.
     */
    public static boolean hasPendingNotification() {
        return NotificationHelper.pendingTabName != null;
    }

    /**
     * Hands a pending notification's extras to the activity's intent, whose notification handling
     * then opens the page by its own rules.
     */
    public static void restoreFromState(Activity activity, Bundle state) {
        NotificationHelper.pendingTabName = null;
        activity.setIntent(new Intent(activity.getIntent()).putExtras(state));
    }

    /**
     * The rate prompt waits for a few runs, is never shown again once the user rated, at most a
     * few times in all, and not again within days of its first showing.
     */
    public static boolean shouldShowRatePrompt() {
        return Preferences.getRunCounter() >= RATE_PROMPT_MIN_RUNS
                && !Preferences.getRateDialogResponse()
                && Preferences.getRateDialogDisplayedCount() < RATE_PROMPT_MAX_DISPLAYS
                && new Date().getTime() - Preferences.getRateDialogDisplayedTime() > RATE_PROMPT_INTERVAL_MS;
    }

    public static void showRatePrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rateTitle)
                .setMessage(R.string.rateMessage)
                .setPositiveButton(R.string.rateNow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Preferences.saveRateDialogResponse(true);
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            ErrorReporter.getInstance().report(e);
                        }
                    }
                })
                .setNegativeButton(R.string.rateLater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Preferences.saveRateDialogResponse(false);
                    }
                })
                .show();
    }

    /**
     * A GET, or a POST of a form-encoded body when postBody is not null. Returns the response
     * body; any status but 200 is an IOException.
     */
    public static String httpRequest(String url, String postBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (postBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
