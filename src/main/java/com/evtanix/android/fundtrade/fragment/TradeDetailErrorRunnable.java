/*
 * When loading fails, shows the initialization error toast and ends the record list's refresh so
 * the list does not stay in that state. Nothing happens if the fragment is no longer added.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;

final class TradeDetailErrorRunnable implements Runnable {
    final SybTradeDetailFragment fragment;

    TradeDetailErrorRunnable(SybTradeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showToast(fragment.getString(R.string.init_error_hint));
            fragment.recordListView.completeRefresh();
        }
    }
}
