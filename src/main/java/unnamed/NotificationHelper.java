package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.solmeno.rootcheck.MainActivity;
import com.solmeno.rootcheck.R;

/**
 * Posts a push message as a notification whose tap opens the main screen on the page it names.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "notification_type_promo_upgrade";

    /**
     * The page of the last notification posted, until the main screen shows it.
     */
    public static String pendingTabName;

    public static void showNotification(Context context, int type, String title, String message, String analyticsName, String tabName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The main screen makes the channel too, but a push may come before it was ever opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.notification_channel_description));
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("viewPagerTitle", tabName);
        intent.putExtra("analyticsName", analyticsName);
        PendingIntent contentIntent = PendingIntent.getActivity(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(type, builder.build());

        pendingTabName = tabName;
        AppUtils.saveState("onCreate", intent.getExtras());
    }
}
