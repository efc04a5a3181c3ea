/*
 * When run, calls setRefreshing on the ProductListFragment's product list, but only while the
 * fragment is added.
 */
package com.evtanix.android.bank.fragement;

final class ProductListDismissRunnable implements Runnable {
    final ProductListFragment fragment;

    ProductListDismissRunnable(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.productList.setRefreshing();
        }
    }
}
