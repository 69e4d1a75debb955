package com.solmeno.rootcheck;

import unnamed.ErrorLogger;
import unnamed.RootCheckFlow;
import unnamed.StatsUpdater;

public final class Preferences$1 implements Runnable {
    Preferences$1() {}

    @Override
    public final void run() {
        try {
            if (RootCheckFlow.activity != null) {
                StatsUpdater.refresh(RootCheckFlow.activity);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
