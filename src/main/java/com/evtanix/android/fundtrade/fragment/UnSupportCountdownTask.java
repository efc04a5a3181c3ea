/*
 * Timer tick that sends a message with what set to 0 to the fragment's countdown handler, so the
 * countdown update runs on that handler's looper.
 */
package com.evtanix.android.fundtrade.fragment;

import android.os.Message;

import java.util.TimerTask;

/* 倒计时任务 */
final class UnSupportCountdownTask extends TimerTask {
	final OpenAccountUnSupportSuccessFragment fragment;
	
	UnSupportCountdownTask(OpenAccountUnSupportSuccessFragment f) {
		this.fragment = f;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 0;
		this.fragment.countdownHandler.sendMessage(msg);
	}
}
