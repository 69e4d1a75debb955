package unnamed;

/**
 * Starts a log text from a prefix, a code and a separator.
 */
public class Texts {

    public static StringBuilder builder(String prefix, int code, String separator) {
        return new StringBuilder(prefix).append(code).append(separator);
    }
}
