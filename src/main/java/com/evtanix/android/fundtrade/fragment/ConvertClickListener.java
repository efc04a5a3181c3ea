/*
 * Click handler for the convert entry: it closes the fragment's more panel, logs an analytics
 * event, then opens conversion for the fund the detail fragment currently holds.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/* 转换按钮点击监听 */
final class ConvertClickListener implements View.OnClickListener {
	final SingleFundDetailFragment fragment;
	
	ConvertClickListener(SingleFundDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.mMorePanelView.dismiss();
		MobclickAgent.onEvent(this.fragment.getActivity(), "fundvalue_detail_convert_onclick");
		SingleFundDetailFragment.openConvert(this.fragment.getActivity(), this.fragment.mCurrentFundValueBean);
	}
}
