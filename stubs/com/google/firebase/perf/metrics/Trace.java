// Stand-in for firebase-perf's Trace (firebase-perf is not served here): logs how long it ran.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private final String name;
    private long startedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        Log.d("Trace", name + " took " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
