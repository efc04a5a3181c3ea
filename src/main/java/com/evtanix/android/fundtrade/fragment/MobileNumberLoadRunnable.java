/*
 * Reads the mobile number from the middleware user info, shows it in the tip text, and stores it
 * on the step and as the operator name. It then restarts the resend countdown and closes the alert
 * dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;

/* 手机号加载 */
final class MobileNumberLoadRunnable implements Runnable {
	final OpenAccountThirdStep step;
	
	MobileNumberLoadRunnable(OpenAccountThirdStep s) {
		this.step = s;
	}

	@Override
	public final void run() {
		final String tel = MiddlewareProxy.getUserInfo().optString("mobileTelNo");
		final String telTip = String.format(this.step.getString(2131231239), tel);
		this.step.telTipText.setText(telTip);
		this.step.tel = tel;
		MiddlewareProxy.setOperatorName(tel);
		// time restarts at 60 ticks before startCountdown, and the alert dialog closes last.
		this.step.time = 60;
		this.step.startCountdown();
		this.step.dismissAlertDialogSafely();
	}
}
