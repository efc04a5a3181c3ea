/*
 * While attached, redraws the redemption screen from the fragment's fund bean: fund info first,
 * then redemption info.
 */
package com.evtanix.android.fundtrade.fragment;

/* 刷新页面 */
final class RedemptionRefreshRunnable implements Runnable {
	final RedemptionFragment fragment;

	RedemptionRefreshRunnable(RedemptionFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded()) {
			this.fragment.showFundInfo(this.fragment.fundBean);
			this.fragment.showRedemptionInfo(this.fragment.fundBean);
		}
	}
}
