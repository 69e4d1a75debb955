package unnamed;

/**
 * Billing's hidden event names. Their encoded values are not shipped, so each stays empty.
 */
public class EncodedStrings {

    public static final String[] values = {"", "", "", ""};

    public static void init() {
    }
}
