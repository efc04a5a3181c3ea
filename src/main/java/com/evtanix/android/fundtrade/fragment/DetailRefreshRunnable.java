/*
 * Starts the refresh indicator on the first visible detail list, checked in this order:
 * redemption, daily income, bonus, then trade. At most one list is set refreshing, and nothing
 * happens if none is visible.
 */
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
		if (this.fragment.mRedemptionListView.getVisibility() == View.VISIBLE) {
			this.fragment.mRedemptionListView.setRefreshing();
		} else if (this.fragment.mDailyIncomeListView.getVisibility() == View.VISIBLE) {
			this.fragment.mDailyIncomeListView.setRefreshing();
		} else if (this.fragment.mBonusListView.getVisibility() == View.VISIBLE) {
			this.fragment.mBonusListView.setRefreshing();
		} else if (this.fragment.mTradeListView.getVisibility() == View.VISIBLE) {
			this.fragment.mTradeListView.setRefreshing();
		}
	}
}
