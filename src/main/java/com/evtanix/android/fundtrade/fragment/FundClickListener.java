/*
 * Click handler for a fund row's buy button; it opens the personal fund screen for that fund
 * through FundTradeUtil, using the recharge fragment's activity.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.obj.SybFund;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

final class FundClickListener implements View.OnClickListener {

	final FundListAdapter adapter;

	private final SybFund fund;

	FundClickListener(FundListAdapter fundListAdapter, SybFund fund) {
		this.adapter = fundListAdapter;
		this.fund = fund;
	}

	@Override
	public final void onClick(View v) {

		String fundCode = fund.getFundCode();
		String fundName = fund.getFundName();
		// A null or empty code or name makes the click do nothing.
		if (fundCode == null || fundName == null || "".equals(fundCode) || "".equals(fundName)) {
			return;
		}
		FundTradeUtil.gotoPersonalFund(adapter.fragment.getActivity(), fundCode, fundName);
	}
}
