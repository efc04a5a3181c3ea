/*
 * Shows a list of available balances in the fragment, or shows its empty view with a fixed message
 * when the list is null or empty. If the fragment is no longer added, nothing changes.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import java.util.List;

final class AvailableVolUpdateRunnable implements Runnable {
    final SybSumTotalVolFragment fragment;
    private final List vols;

    AvailableVolUpdateRunnable(SybSumTotalVolFragment fragment, List vols) {
        this.fragment = fragment;
        this.vols = vols;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (vols != null && vols.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                // false puts the adapter in available mode, so each row shows availableVol, a
                // formatted noPayVol and a visible icon.
                fragment.adapter.updateData(vols, false);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setText("可用余额为空");
            }
        }
    }
}
