package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import java.util.List;

/* 赎回列表更新 */
final class DetailPostRunnable implements Runnable {
	final SingleFundDetailFragment fragment;
	private final List items;
	private final String label;

	DetailPostRunnable(SingleFundDetailFragment f, List l, String s) {
		this.fragment = f;
		this.items = l;
		this.label = s;
	}
	
	@Override
	public final void run() {
		if (this.fragment.isAdded()) {
			this.fragment.mRedemptionListView.setVisibility(View.VISIBLE);
			this.fragment.mRedemptionListView.clear();
			this.fragment.mRedemptionListView.setData(this.items, this.label, this.fragment.mCurrentFundValueBean);
			// The footer and stopListRefresh apply only when no refresh is pending. Otherwise the list
			// shows without the footer.
			if (!this.fragment.mNo_update_data) {
				this.fragment.mRedemptionListView.addFooter(this.fragment.inflateEmptyView());
				this.fragment.stopListRefresh();
			}
		}
	}
}
