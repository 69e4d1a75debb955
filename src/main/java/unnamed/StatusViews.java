/*
 * Holds static references to the label and status views of the overall status report, so share
 * code can read their text. They start as null, so a reader must check each one before use.
 */
package unnamed;

import android.widget.TextView;

/**
 * The views of the overall status report that the share menu reads (pageType 1, 3 and 5).
 */
public class StatusViews {

    public static TextView headingView;
    public static TextView rootStatusView;
    public static TextView busyBoxView;
    public static TextView busyBoxStatusView;
    public static TextView sepolicyView;
    public static TextView sepolicyStatusView;
    public static TextView rootDetailView;
    public static TextView rootDetailStatusView;
    public static TextView kernelView;
    public static TextView kernelStatusView;
    public static TextView adbView;
    public static TextView adbStatusView;
    public static TextView verifyView;
    public static TextView verifyStatusView;
    public static TextView finalView;
}
