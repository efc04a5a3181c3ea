package com.evtanix.android.fundtrade.fragment;

final class DismissDialogTask implements Runnable {

	final SybEnchashmentSecondFragment fragment;

	DismissDialogTask(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void run() {
		// The reference is cleared only when a dialog that was showing has actually been closed.
		if ((fragment.loadingDialog10 != null) && fragment.loadingDialog10.isShowing()) {
			fragment.loadingDialog10.dismiss();
			fragment.loadingDialog10 = null;
		}
	}
}
