/*
 * Row click handler that ignores every tap; setting it as the list's listener replaces any earlier
 * handler and turns row clicks off.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TotalVolNoOpClickListener implements AdapterView.OnItemClickListener {
    final SybSumTotalVolFragment fragment;

    TotalVolNoOpClickListener(SybSumTotalVolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Do nothing
    }
}
