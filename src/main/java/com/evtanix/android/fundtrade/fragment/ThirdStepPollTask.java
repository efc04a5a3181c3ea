/*
 * Timer tick that posts one poll step to the countdown handler, so the step runs on that handler's
 * looper.
 */
package com.evtanix.android.fundtrade.fragment;

import java.util.TimerTask;

/* 轮询任务 */
final class ThirdStepPollTask extends TimerTask {
	final OpenAccountThirdStep step;
	ThirdStepPollTask(OpenAccountThirdStep s) {
		this.step = s;
	}

	@Override
	public final void run() {
		this.step.countdownHandler.post(new ThirdStepPollRunnable(this));
	}
}
