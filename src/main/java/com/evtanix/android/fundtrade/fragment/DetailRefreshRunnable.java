package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 数据刷新 */
final class DetailRefreshRunnable implements Runnable {
	final SingleFundDetailFragment fragment;
	
	DetailRefreshRunnable(SingleFundDetailFragment f) {
		this.fragment = f;
	}
	
	@Override
	public final void run() {
		// Refreshes only the first visible list, in this order: redemption, daily income,
		// dividend, trade detail. Nothing happens when none is visible.
		if (this.fragment.redemptionListView.getVisibility() == View.VISIBLE) {
			this.fragment.redemptionListView.refresh();
		} else if (this.fragment.dailyIncomeListView.getVisibility() == View.VISIBLE) {
			this.fragment.dailyIncomeListView.refresh();
		} else if (this.fragment.dividendListView.getVisibility() == View.VISIBLE) {
			this.fragment.dividendListView.refresh();
		} else if (this.fragment.tradeDetailListView.getVisibility() == View.VISIBLE) {
			this.fragment.tradeDetailListView.refresh();
		}
	}
}
