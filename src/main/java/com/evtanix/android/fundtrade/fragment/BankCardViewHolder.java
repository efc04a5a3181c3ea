/*
 * Caches the three text views of one bank card row, so BankCardAdapter can fill a recycled row
 * without looking them up again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.TextView;

final class BankCardViewHolder {

    TextView nameView;

    TextView accountView;

    TextView limitView;
    final BankCardAdapter adapter;

    BankCardViewHolder(BankCardAdapter adapterv) {
        adapter = adapterv;
    }
}
