/*
 * Runnable that refreshes the rankings on the activity held by RootCheckFlow and logs any
 * exception rather than letting it leave run.
 */
package com.solmeno.rootcheck;

import unnamed.ErrorReporter;
import unnamed.RankingsHelper;
import unnamed.RootCheckFlow;

public final class RefreshRankingsTask implements Runnable {
    RefreshRankingsTask() {}

    @Override
    public final void run() {
        try {
            // When the activity field is null, nothing is refreshed.
            if (RootCheckFlow.activity != null) {
                RankingsHelper.refresh(RootCheckFlow.activity);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
