/*
 * Click listener for one trade row. A tap logs an analytics event and then opens the trade detail,
 * passing the trade's appsheetSerialNo and the key given at construction.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.protocol.TradeHomeTradeItemParam;
import com.umeng.analytics.MobclickAgent;

final class TradeDetailClickListener implements View.OnClickListener {
    
    final MyAccountFragment fragment;
	private final String tradeKey;
	private final TradeHomeTradeItemParam trade;

    TradeDetailClickListener(MyAccountFragment aThis, TradeHomeTradeItemParam param,
            String key) {
        fragment = aThis;
        trade = param;
        tradeKey = key;
    }

    @Override
    public final void onClick(final View v) {
        MobclickAgent.onEvent(fragment.getActivity(), "myaccount_trade_detail_onclick");
        fragment.openTradeDetail(trade.appsheetSerialNo, tradeKey);
    }
}
