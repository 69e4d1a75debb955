/*
 * Posted to the main looper by Preferences.setGlobalRootStats; shows the flow's dialog, then sends
 * the pending details and reports any exception instead of throwing it.
 */
package com.solmeno.rootcheck;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ErrorReporter;
import unnamed.RootCheckFlow;

final class ShowRankAndReportTask implements Runnable {
    @Override
    public final void run() {
        try {
            RootCheckFlow.showDialog((AppCompatActivity) RootCheckFlow.activity);
            RootCheckFlow.reporter.report(RootCheckFlow.pendingDetails, false);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
