/*
 * Handles taps on the fund's trade list. It fetches the bean for the tapped row and logs an
 * analytics event. It then opens a trade detail fragment chosen by the bean's business code,
 * passing the bean's application serial number.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.SingleFundDetailTradeDetailBean;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

/* 项点击事件 */
final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final SingleFundDetailFragment fragment;

	DetailItemClickListener(SingleFundDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> p, View v, int index, long id) {
		// The row index is shifted down by one before lookup, so position 1 reads item 0. A null
		// item only reaches LogUtil.stop, and nothing opens.
		final SingleFundDetailTradeDetailBean tradeDetail = (SingleFundDetailTradeDetailBean) this.fragment.mTradeListView.getItemAt(index - 1);
		if (tradeDetail == null) {
			LogUtil.stop();
		} else {
			MobclickAgent.onEvent(this.fragment.getActivity(), "fundvalue_detail_trade_detail_onclick");
			final String businessCode = tradeDetail.getBusinessCode();
			// Code "143" opens nothing. Any code other than the three tested below falls through
			// to the buy detail fragment.
			if (!"143".equals(businessCode)) {
				final String appSheetSerialNo = tradeDetail.getAppsheetserialNo();
				if ("024".equals(businessCode)) {
					this.fragment.openTradeDetail(appSheetSerialNo, new TradeRedemptionDetailFragment());
				} else if ("036".equals(businessCode)) {
					this.fragment.openTradeDetail(appSheetSerialNo, new TradeConvertDetailFragment());
				} else if ("039".equals(businessCode)) {
					this.fragment.openTradeDetail(appSheetSerialNo, new TradeDtDetailFragment());
				} else {
					this.fragment.openTradeDetail(appSheetSerialNo, new TradeShenBuyDetailFragment());
				}
			}
		}
	}
}
