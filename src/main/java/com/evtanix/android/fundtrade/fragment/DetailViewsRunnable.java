/*
 * Resets the detail layout while the fragment is attached. It shows the group tabs and hides the
 * info area and all four lists: daily income, redemption, trade and bonus.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 视图更新 */
final class DetailViewsRunnable implements Runnable {
	final SingleFundDetailFragment fragment;

	DetailViewsRunnable(SingleFundDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded()) {
			this.fragment.mGroupTabLl.setVisibility(View.VISIBLE);
			this.fragment.mInfoAreaLl.setVisibility(View.GONE);
			this.fragment.mDailyIncomeListView.setVisibility(View.GONE);
			this.fragment.mRedemptionListView.setVisibility(View.GONE);
			this.fragment.mTradeListView.setVisibility(View.GONE);
			this.fragment.mBonusListView.setVisibility(View.GONE);
		}
	}
}
