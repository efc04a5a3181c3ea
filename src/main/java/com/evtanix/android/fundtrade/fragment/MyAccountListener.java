/*
 * Callback for a trade home load. On success it first stops the pull-to-refresh and then shows the
 * param and records with the last flag true. On error it passes the message to showError.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.protocol.TradeHomeCallback;
import com.evtanix.android.fundtrade.protocol.TradeHomeParam;

import java.util.List;

final class MyAccountListener implements TradeHomeCallback {
    
    final MyAccountFragment fragment;

    MyAccountListener(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onResult(TradeHomeParam param, final List records) {
        fragment.stopRefreshing();
        fragment.showTradeHome(param, records, true);
    }

    @Override
    public final void onError(final String message) {
        fragment.showError(message);
    }
}
