package unnamed;

/**
 * Data of the Pro app's main activity; it holds nothing that is used.
 */
public class ActivityData {
}
