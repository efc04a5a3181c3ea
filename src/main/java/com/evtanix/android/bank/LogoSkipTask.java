package com.evtanix.android.bank;

import java.util.TimerTask;

/**
 * Skips to ifund when the timer fires.
 * 
 */
final class LogoSkipTask extends TimerTask {
    final LogoActivity activity;

    LogoSkipTask(LogoActivity activity) {
        this.activity = activity;
    }

    /**
     * A TimerTask runs on the Timer's own thread, not the UI thread.
     */
    @Override
    public final void run() {
        activity.goToIFundTab();
    }
}
