/*
 * Counterpart of the available-balance runnable for unavailable balances. It shows the rows with
 * the adapter in unavailable mode, or shows the empty view with its own message when the list is
 * null or empty. A fragment that is no longer added is left alone.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import java.util.List;

/**
 * 更新不可用余额
 */
final class UnavailableVolUpdateRunnable implements Runnable {
    final SybSumTotalVolFragment fragment;
    private final List vols;

    UnavailableVolUpdateRunnable(SybSumTotalVolFragment fragment, List vols) {
        this.fragment = fragment;
        this.vols = vols;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (vols != null && vols.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
                // true switches each row to unavailshare and the reformatted confirm time, with
                // the icon hidden.
                fragment.adapter.updateData(vols, true);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setText("暂不可用余额为空");
            }
        }
    }
}
