/*
 * Runnable that puts the product list into its list-loading state while the fragment is added. It
 * always dismisses any toast. If hasValidOptions passes, it also hides the detail loading view,
 * shows rl_list_loading, hides the dropdown button and calls the list's onRefreshComplete.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class ProductListLoadRunnable implements Runnable {
    final ProductListFragment fragment;

    ProductListLoadRunnable(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            CustomToast.dismissCurrent();
            if (ProductListFragment.hasValidOptions(this.fragment)) {
                this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(8);
                this.fragment.getActivity().findViewById(R.id.rl_list_loading).setVisibility(0);
                this.fragment.getActivity().findViewById(R.id.bt_mockstock_dropdown).setVisibility(8);
                // The list's refresh is ended here even though rl_list_loading stays visible.
                this.fragment.productList.onRefreshComplete();
            }
        }
    }
}
