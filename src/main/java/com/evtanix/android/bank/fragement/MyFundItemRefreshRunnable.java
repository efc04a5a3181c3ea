/*
 * Hands a fund list to the fragment's showFundList, but only while the fragment is added, and does
 * so while holding the fragment's lock so that the call never overlaps other work guarded by that
 * lock.
 */
package com.evtanix.android.bank.fragement;

import java.util.List;

final class MyFundItemRefreshRunnable implements Runnable {
    final MyFundItemFragment fragment;
    private final List funds;

    MyFundItemRefreshRunnable(MyFundItemFragment fragment, List funds) {
        this.fragment = fragment;
        this.funds = funds;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            synchronized (fragment.lock) {
                fragment.showFundList(this.funds);
            }
        }
    }
}
