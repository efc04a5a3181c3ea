/*
 * Posted with a list view, its items and a label. While the detail fragment is attached, it makes
 * that list visible, clears it, and loads the items together with the fragment's current fund
 * bean.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.view.SingleFundDetailListView;

import java.util.List;

/* 列表更新 */
final class DetailListUpdateRunnable implements Runnable {
	final SingleFundDetailFragment fragment;
	private final SingleFundDetailListView listView;
	private final List items;
	private final String label;

	DetailListUpdateRunnable(SingleFundDetailFragment f, SingleFundDetailListView l, List i, String s) {
		this.fragment = f;
		this.listView = l;
		this.items = i;
		this.label = s;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded()) {
			this.listView.setVisibility(View.VISIBLE);
			this.listView.clear();
			this.listView.setData(this.items, this.label, this.fragment.mCurrentFundValueBean);
		}
	}
}
