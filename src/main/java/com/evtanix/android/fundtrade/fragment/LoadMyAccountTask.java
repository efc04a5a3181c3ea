package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.protocol.TradeHomeParam;

final class LoadMyAccountTask implements Runnable {
    
    final MyAccountFragment fragment;
	private final boolean refresh;
	private final TradeHomeParam info;

    /**
     * Holds the param and refresh flag, so showAccountData later runs with these captured values.
     */
    LoadMyAccountTask(MyAccountFragment aThis, TradeHomeParam param,
            final boolean refreshv) {
        fragment = aThis;
        info = param;
        refresh = refreshv;
    }

    @Override
    public final void run() {
        fragment.showAccountData(info, refresh);
    }
}
