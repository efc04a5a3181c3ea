/*
 * Hides the record list and shows the empty text while the fragment is still added. Unlike the
 * show and error runnables, it does not end the list's refresh.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class TradeDetailHideRunnable implements Runnable {
    final SybTradeDetailFragment fragment;

    TradeDetailHideRunnable(SybTradeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.recordListView.setVisibility(View.GONE);
            fragment.emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
