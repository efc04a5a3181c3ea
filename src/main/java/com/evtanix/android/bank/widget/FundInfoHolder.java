/*
 * Caches a fund row's five text views so that recycled rows skip view lookups.
 */
package com.evtanix.android.bank.widget;

import android.widget.TextView;

final class FundInfoHolder {
    TextView fundNameView;
    TextView idView;
    TextView navView;
    TextView rateView;
    TextView dateView;

    FundInfoHolder(FundInfoAdapter adapter) {
    }
}
