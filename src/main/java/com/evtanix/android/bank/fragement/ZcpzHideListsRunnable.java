/*
 * Runnable that sets the pie chart, stock list and asset list layouts of
 * PersonalProductZcpzFragment to GONE, without checking whether the fragment is attached.
 */
package com.evtanix.android.bank.fragement;

final class ZcpzHideListsRunnable implements Runnable {
    final PersonalProductZcpzFragment fragment;

    ZcpzHideListsRunnable(PersonalProductZcpzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.pieChartLayout.setVisibility(8);
        this.fragment.stockListLayout.setVisibility(8);
        this.fragment.assetListLayout.setVisibility(8);
    }
}
