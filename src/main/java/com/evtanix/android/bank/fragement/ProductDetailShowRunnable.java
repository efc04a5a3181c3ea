/*
 * Runnable for the loaded state of the product detail screen: while the fragment is added, it
 * hides the loading indicator and shows both the detail layout and bt_manager.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;

final class ProductDetailShowRunnable implements Runnable {
    final ProductDetailFragment fragment;

    ProductDetailShowRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(8);
        this.fragment.investDetailLayout.setVisibility(0);
        // Makes bt_manager visible again after ProductDetailErrorRunnable may have left it
        // INVISIBLE.
        this.fragment.getActivity().findViewById(R.id.bt_manager).setVisibility(0);
    }
}
