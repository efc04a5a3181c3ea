/*
 * Redraws the conversion detail screen only while the fragment is added and a conversion detail
 * has been loaded; in every other case it does nothing.
 */
package com.evtanix.android.fundtrade.fragment;

final class ConvertDetailRefreshRunnable implements Runnable {
    final TradeConvertDetailFragment fragment;

    ConvertDetailRefreshRunnable(TradeConvertDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.convertDetail != null) {
            TradeConvertDetailFragment.updateConvertDetail(fragment);
        }
    }
}
