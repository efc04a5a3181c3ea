/*
 * Passes a fund list to updateFundList while the fragment is added, holding the fragment's lock,
 * which the refresh runnable also uses around showFundList.
 */
package com.evtanix.android.bank.fragement;

import java.util.List;

final class MyFundItemUpdateRunnable implements Runnable {
    final MyFundItemFragment fragment;
    private final List funds;

    MyFundItemUpdateRunnable(MyFundItemFragment fragment, List funds) {
        this.fragment = fragment;
        this.funds = funds;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            synchronized (fragment.lock) {
                fragment.updateFundList(this.funds);
            }
        }
    }
}
