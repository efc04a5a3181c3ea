package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.data.UserInfoCache;

/* 手机号加载 */
final class MobileNumberLoadRunnable implements Runnable {
	final OpenAccountThirdStep step;
	
	MobileNumberLoadRunnable(OpenAccountThirdStep s) {
		this.step = s;
	}

	@Override
	public final void run() {
		final String tel = UserInfoCache.getUserInfo().optString("mobileTelNo");
		final String telTip = String.format(this.step.getString(2131231239), tel);
		this.step.telTipText.setText(telTip);
		this.step.tel = tel;
		UserInfoCache.setOperatorName(tel);
		// countdown restarts at 60 ticks before skipToMain, and the loading dialog closes last.
		this.step.countdown = 60;
		this.step.skipToMain();
		this.step.dismissLoadingDialog();
	}
}
