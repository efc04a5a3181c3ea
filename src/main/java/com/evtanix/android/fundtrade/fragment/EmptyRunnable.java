/*
 * A Runnable whose run does nothing; it ignores the fragment reference it holds.
 */
package com.evtanix.android.fundtrade.fragment;

final class EmptyRunnable implements Runnable {
    final SybSumTotalVolFragment fragment;

    EmptyRunnable(SybSumTotalVolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Do nothing
    }
}
