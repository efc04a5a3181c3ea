/*
 * Timer tick that sends a message with what set to 0 from the timer thread to the step's countdown
 * handler.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Message;

import java.util.TimerTask;

/* 倒计时任务 */
final class ThirdStepCountdownTask extends TimerTask {
	final OpenAccountThirdStep step;
	ThirdStepCountdownTask(OpenAccountThirdStep s) {
		this.step = s;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 0;
		this.step.countdownHandler.sendMessage(msg);
	}
}
