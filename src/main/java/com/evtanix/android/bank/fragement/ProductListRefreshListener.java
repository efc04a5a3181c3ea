/*
 * Finish callback that hides the product list fragment's dropdowns when notifyDone reports
 * completion.
 */
package com.evtanix.android.bank.fragement;

final class ProductListRefreshListener implements OnFinishCallback {
    final ProductListFragment fragment;

    ProductListRefreshListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void notifyDone() {
        this.fragment.hideDropDowns();
    }
}
