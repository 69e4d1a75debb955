package unnamed;

/**
 * The preference key of an ad unit's counter: characters other than letters, digits and '_'
 * become '_'.
 */
public class AdUtils {

    public static String key(String name) {
        return name.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
