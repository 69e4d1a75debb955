package unnamed;

/**
 * The header and footer of a shared BusyBox report, set when the BusyBox page is made.
 */
public class ShareTexts {

    public static String headerText = "";
    public static String footerText = "";
}
