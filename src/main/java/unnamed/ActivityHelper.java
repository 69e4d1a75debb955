package unnamed;

/**
 * Helper of the Pro app's main activity; nothing of it is used.
 */
public class ActivityHelper {
}
