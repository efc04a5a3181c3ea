package com.evtanix.android.fundtrade.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* 倒计时处理 */
final class ThirdStepCountdownHandler extends Handler {
	final OpenAccountThirdStep step;
	
	ThirdStepCountdownHandler(OpenAccountThirdStep s, Looper l) {
		super(l);
		this.step = s;
	}
	
	@Override
	public final void handleMessage(Message m) {
		// Only what 0 is handled. Each one lowers time by one; at zero or below the button is
		// re-enabled and the countdown stops.
		if (m.what == 0) {
			this.step.time = (this.step.time - 1);
			if (this.step.time <= 0) {
				this.step.resendText.setClickable(true);
				this.step.resendText.setText("重发验证码");
				this.step.resendText.setBackgroundResource(2130837687);
				this.step.stopCountdown();
			} else {
				this.step.resendText.setClickable(false);
				this.step.resendText.setText("重发验证码" + this.step.time + "s");
				this.step.resendText.setBackgroundResource(2130837682);
			}
		}
	}
}
