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
		// Skipped when detached. Only extraLayout stays shown; the info layout and all four lists
		// are hidden.
		if (this.fragment.isAdded()) {
			this.fragment.extraLayout.setVisibility(View.VISIBLE);
			this.fragment.infoLayout.setVisibility(View.GONE);
			this.fragment.dailyIncomeListView.setVisibility(View.GONE);
			this.fragment.redemptionListView.setVisibility(View.GONE);
			this.fragment.tradeDetailListView.setVisibility(View.GONE);
			this.fragment.dividendListView.setVisibility(View.GONE);
		}
	}
}
