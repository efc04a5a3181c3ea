/*
 * When run, attaches a loaded card list to the fragment's list view. While the fragment is still
 * added, it adds the inflated empty view as a footer and then sets a new BankCardAdapter over the
 * given list.
 */
package com.evtanix.android.fundtrade.fragment;

import java.util.List;

final class BankCardListTask implements Runnable {
    
    private final List bankCards;
    final MyAccountBankCardFragment fragment;

    BankCardListTask(MyAccountBankCardFragment aThis, List list) {
        fragment = aThis;
        bankCards = list;
    }

    @Override
    public final void run() {
        // Skipped when the fragment is detached, so no views are touched after it leaves.
        if (fragment.isAdded()) {
            fragment.bankCardListView.addFooterView(
                    MyAccountBankCardFragment.inflateEmptyView(fragment));
            BankCardAdapter cardAdapter = new BankCardAdapter(fragment,
                    bankCards);
            fragment.bankCardListView.setAdapter(cardAdapter);
        }
    }
}
