package com.evtanix.android.fundtrade.fragment;

/* 关闭弹框 */
final class RedemptionDismissRunnable implements Runnable {
	final RedemptionFragment fragment;

	RedemptionDismissRunnable(RedemptionFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		// access$1500 runs only when a showing dialog was dismissed here.
		if (this.fragment.redemptionDialog != null && this.fragment.redemptionDialog.isShowing()) {
			this.fragment.redemptionDialog.dismiss();
			RedemptionFragment.access$1500(this.fragment);
		}
	}
}
