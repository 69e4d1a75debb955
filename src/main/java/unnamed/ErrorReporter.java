/*
 * One shared reporter writes each throwable to the error log under a fixed tag, using its string
 * form as the message and attaching the stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Reports caught exceptions to the log.
 */
public class ErrorReporter {

    private static final String TAG = "RCB::ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
