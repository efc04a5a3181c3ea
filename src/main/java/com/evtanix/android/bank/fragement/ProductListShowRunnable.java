/*
 * Runnable for the loaded state of the product list, the counterpart of ProductListLoadRunnable.
 * While the fragment is added, it dismisses any toast. If hasValidOptions also passes, it hides
 * both loading views, shows the dropdown and bt_manager buttons, and completes the list refresh.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class ProductListShowRunnable implements Runnable {
    final ProductListFragment fragment;

    ProductListShowRunnable(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded()) {
            CustomToast.dismissCurrent();
            // When the options check fails, only the toast is dismissed and the loading views stay
            // as they were.
            if (ProductListFragment.hasValidOptions(this.fragment)) {
                this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(8);
                this.fragment.getActivity().findViewById(R.id.bt_mockstock_dropdown).setVisibility(0);
                this.fragment.getActivity().findViewById(R.id.bt_manager).setVisibility(0);
                this.fragment.getActivity().findViewById(R.id.rl_list_loading).setVisibility(8);
                this.fragment.productList.onRefreshComplete();
            }
        }
    }
}
