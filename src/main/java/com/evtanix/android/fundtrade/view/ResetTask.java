/*
 * Moves the pattern reset from the timer thread onto the view's handler.
 */
package com.evtanix.android.fundtrade.view;

import java.util.TimerTask;

final class ResetTask extends TimerTask {

	final PatternLockView view;

	ResetTask(PatternLockView view) {
		this.view = view;
	}

	@Override
    public final void run() {
		this.view.handler.post(new ResetRunnable(this));
    }
}
