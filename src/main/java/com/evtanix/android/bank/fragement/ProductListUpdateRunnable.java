/*
 * Delivers a loaded product list to an added ProductListFragment. The refresh is ended first; then
 * a visible fragment shows its empty state for a null or empty list, or stores the list, passes it
 * with needsRefresh to the product list view and reveals that view.
 */
package com.evtanix.android.bank.fragement;

import java.util.ArrayList;

final class ProductListUpdateRunnable implements Runnable {
    final ProductListFragment fragment;
    private final ArrayList list;

    ProductListUpdateRunnable(ProductListFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.productList.onRefreshComplete();
            if (fragment.isVisible()) {
                if (this.list == null || this.list.size() <= 0) {
                    ProductListFragment.showEmptyList(fragment);
                    return;
                }
                fragment.productItems = this.list;
                fragment.productList.updateItems(fragment.productItems, fragment.needsRefresh);
                fragment.dropDownContainer.setVisibility(8);
                fragment.productList.setVisibility(0);
                return;
            }
            // An added but invisible fragment only marks a pending refresh, and this list is not
            // stored.
            ProductListFragment.setPendingRefresh(fragment);
        }
    }
}
