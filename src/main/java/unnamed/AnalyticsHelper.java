/*
 * Static wrapper over one MobileAnalyticsManager held in manager. init creates it; until then
 * isEnabled is false and every public method returns without doing anything. Each event method
 * builds an event through the event client, adds its attributes and passes it to record.
 */
package unnamed;

import android.content.Context;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.DefaultEventClient;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.event.InternalEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.internal.session.client.DefaultSessionClient;

/**
 * The app's events over the mobile analytics manager. Nothing is recorded before init.
 */
public class AnalyticsHelper {

    public static MobileAnalyticsManager manager;
    public static String defaultEventName = "Notification";

    /**
     * startSession is true for the app in front, false for a background service.
     */
    public static void init(Context context, boolean startSession) {
        // Built on the application context, so the manager does not keep the passed activity or
        // service. Calling init again replaces the manager.
        manager = new MobileAnalyticsManager(context.getApplicationContext());
        if (startSession) {
            ((DefaultSessionClient) manager.getSessionClient()).resumeSession();
        }
    }

    public static boolean isEnabled() {
        return manager != null;
    }

    public static void pauseSession() {
        if (manager != null) {
            ((DefaultSessionClient) manager.getSessionClient()).pause();
        }
    }

    public static void logEvent(String eventName) {
        if (manager != null) {
            record(((DefaultEventClient) manager.eventClient).createEvent(eventName, true));
        }
    }

    public static void trackScreen(String screenName) {
        if (manager != null) {
            // Screen views go out as ScreenView events that carry the name in ScreenName.
            record(((DefaultEventClient) manager.eventClient).createEvent("ScreenView", true).withAttribute("ScreenName", screenName));
        }
    }

    public static void sendRootStatus(boolean rooted, String details) {
        if (manager != null) {
            // The boolean is sent as the string true or false in the Rooted attribute.
            record(((DefaultEventClient) manager.eventClient).createEvent("RootStatus", true)
                    .withAttribute("Rooted", String.valueOf(rooted)).withAttribute("Details", details));
        }
    }

    /**
     * Relies on every caller having checked manager for null first.
     */
    private static void record(InternalEvent event) {
        DefaultEventClient eventClient = (DefaultEventClient) manager.eventClient;
        eventClient.recordEvent(event);
        // submitEvents is called after each single record, so every event is handed on for sending
        // as soon as it is recorded.
        eventClient.submitEvents();
    }
}
