/*
 * Failure handler for the fund detail screen: if the fragment is still attached, it shows an error
 * toast and stops the list refresh.
 */
package com.evtanix.android.fundtrade.fragment;

/* 请求失败 */
final class DetailErrorRunnable implements Runnable {
	final SingleFundDetailFragment fragment;
	
	DetailErrorRunnable(SingleFundDetailFragment f) {
		this.fragment = f;
	}
	
	@Override
	public final void run() {
		if (!this.fragment.isAdded()) {
			return;
		}
		this.fragment.showToast(this.fragment.getString(2131230723));
		this.fragment.stopListRefresh();
	}
}
