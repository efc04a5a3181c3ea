/*
 * Click handler for the dividend entry: it closes the more panel, logs an analytics event, then
 * opens the dividend screen for the fund the detail fragment currently holds.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/* 分红按钮点击监听 */
final class DividendClickListener implements View.OnClickListener {
	final SingleFundDetailFragment fragment;

	DividendClickListener(SingleFundDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.mMorePanelView.dismiss();
		MobclickAgent.onEvent(this.fragment.getActivity(), "fundvalue_detail_dividend_onclick");
		SingleFundDetailFragment.openDividend(this.fragment.getActivity(), this.fragment.mCurrentFundValueBean);
	}
}
