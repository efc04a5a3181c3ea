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
			this.fragment.redemptionListView.setVisibility(View.VISIBLE);
			this.fragment.redemptionListView.clear();
			this.fragment.redemptionListView.setData(this.items, this.label, this.fragment.fundValue);
			// The footer and access$2300 apply only when no refresh is pending. Otherwise the list
			// shows without the footer.
			if (!this.fragment.pendingRefresh) {
				this.fragment.redemptionListView.addFooter(SingleFundDetailFragment.access$2200(this.fragment));
				SingleFundDetailFragment.access$2300(this.fragment);
			}
		}
	}
}
