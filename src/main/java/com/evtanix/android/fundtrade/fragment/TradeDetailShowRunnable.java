/*
 * While the fragment is added, ends the record list's refresh, hides the empty text, and gives the
 * list the date keys, the records grouped by date and the trade type.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class TradeDetailShowRunnable implements Runnable {
    final SybTradeDetailFragment fragment;

    TradeDetailShowRunnable(SybTradeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.recordListView.completeRefresh();
            fragment.emptyTextView.setVisibility(View.GONE);
            fragment.recordListView.setVisibility(View.VISIBLE);
            // tradeType is turned into text by concatenating it with an empty string, because
            // setData takes it as a String.
            fragment.recordListView.setData(fragment.dateKeys, fragment.recordsByDate, fragment.tradeType + "");
        }
    }
}
