package com.evtanix.android.fundtrade.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* 倒计时处理 */
final class UnSupportCountdownHandler extends Handler {
	final OpenAccountUnSupportSuccessFragment fragment;
	
	UnSupportCountdownHandler(OpenAccountUnSupportSuccessFragment f, Looper l) {
		super(l);
		this.fragment = f;
	}
	
	@Override
	public final void handleMessage(Message m) {
		// Only what 0 is handled. Each one lowers time by one; at zero or below the button is
		// re-enabled with its send text, otherwise it shows the remaining seconds.
		if (m.what == 0) {
			this.fragment.time = (this.fragment.time - 1);
			if (this.fragment.time <= 0) {
				this.fragment.sendToPhoneButton.setClickable(true);
				this.fragment.sendToPhoneButton.setText("将网址发送到手机");
				this.fragment.sendToPhoneButton.setBackgroundResource(2130837701);
				this.fragment.stopCountdown();
			} else {
				this.fragment.sendToPhoneButton.setClickable(false);
				this.fragment.sendToPhoneButton.setText("重新发送" + this.fragment.time + "s");
				this.fragment.sendToPhoneButton.setBackgroundResource(2130837637);
			}
		}
	}
}
