package com.evtanix.android.fundtrade.fragment;

/* 关闭弹框 */
final class RedemptionDismissRunnable implements Runnable {
	final RedemptionFragment fragment;

	RedemptionDismissRunnable(RedemptionFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		// releaseSubmitDialog runs only when a showing dialog was dismissed here.
		if (this.fragment.loadingDialog9 != null && this.fragment.loadingDialog9.isShowing()) {
			this.fragment.loadingDialog9.dismiss();
			this.fragment.releaseSubmitDialog();
		}
	}
}
