/*
 * Click listener tied at construction to one TradeHomeParam. A tap reads that param's sum and
 * passes it to the fragment's openTradeReq.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.protocol.TradeHomeParam;

final class MyAccountDetailClickListener implements View.OnClickListener {
    
    final MyAccountFragment fragment;
	private final TradeHomeParam item;

    MyAccountDetailClickListener(MyAccountFragment aThis, TradeHomeParam param) {
        fragment = aThis;
        item = param;
    }

    @Override
    public final void onClick(final View v) {
        // Opens the trade request list with item.sum, the same as MyAccountItemClickListener.
        fragment.openTradeReq(item.sum);
    }
}
