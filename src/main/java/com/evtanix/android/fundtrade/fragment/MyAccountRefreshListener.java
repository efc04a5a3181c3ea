/*
 * Trade home callback that shows results with the last flag false and, unlike MyAccountListener,
 * does not stop refreshing first.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.protocol.TradeHomeCallback;
import com.evtanix.android.fundtrade.protocol.TradeHomeParam;

import java.util.List;

final class MyAccountRefreshListener implements TradeHomeCallback {
    
    final MyAccountFragment fragment;

    MyAccountRefreshListener(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onResult(TradeHomeParam param, final List records) {
        fragment.showTradeHome(param, records, false);
    }

    /**
     * Errors are ignored: no message is shown and the refresh state is left as it was.
     */
    @Override
    public final void onError(final String message) {
    }
}
