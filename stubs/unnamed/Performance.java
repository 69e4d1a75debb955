// Stand-in for firebase-perf's FirebasePerformance.startTrace (firebase-perf is not served here).
package unnamed;

import com.google.firebase.perf.metrics.Trace;

public class Performance {

    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
