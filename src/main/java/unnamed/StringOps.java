/*
 * Small string helpers for joining and comparing strings.
 */
package unnamed;

/**
 * String joins used by WelcomeScreens.decodeValue, which decodes nothing.
 */
public class StringOps {

    public static String merge(String first, String second) {
        // Java turns a null argument into the text "null" when concatenating.
        return first + second;
    }

    public static String mergeAll(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static boolean check(String value, String expected) {
        // A null value throws NullPointerException, while a null expected simply gives false.
        return value.equals(expected);
    }
}
