package unnamed;

/**
 * The app hides some of its strings; they are not decoded here, so each comes back as given.
 */
public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
