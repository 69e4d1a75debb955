package unnamed;

/**
 * Whether the exit survey was shown and answered, loaded from PrefFile at start.
 */
public class ExitSurvey {

    public static boolean displayed;
    public static boolean responded;
}
