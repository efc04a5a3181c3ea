/*
 * Runnable that carries an UpdateInfo result and, when run, passes it with the fragment to
 * ProductListFragment.showUpdateDialog, so the dialog appears on whichever thread runs it.
 */
package com.evtanix.android.bank.fragement;

final class ProductListSaveRunnable implements Runnable {
    final ProductListFragment fragment;
    private final com.sdk.agent.model.UpdateInfo result;

    ProductListSaveRunnable(ProductListFragment fragment, com.sdk.agent.model.UpdateInfo result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        ProductListFragment.showUpdateDialog(this.fragment, this.result);
    }
}
