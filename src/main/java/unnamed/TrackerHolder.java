/*
 * Builds an analytics tracker for the given activity from the fixed tracking ID and sets "&cd" to
 * "MainActivity" on it before returning it. The public static field can hold one tracker for the
 * whole process.
 */
package unnamed;

import android.app.Activity;

/**
 * The analytics tracker of the main screen's menu.
 */
public class TrackerHolder {

    public static final String TRACKING_ID = "UA-XXXXXXXX-X";

    public static Tracker tracker;

    public static Tracker createTracker(Activity activity) {
        Tracker created = Analytics.getInstance(activity).newTracker(TRACKING_ID);
        created.set("&cd", "MainActivity");
        return created;
    }
}
