/*
 * Runnable for the product detail screen that hides the loading indicator and shows the
 * invest-detail entry view. It does nothing once the fragment is no longer added.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;

final class ProductDetailEmptyRunnable implements Runnable {
    final ProductDetailFragment fragment;

    ProductDetailEmptyRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(8);
        this.fragment.investDetailEntry.setVisibility(0);
    }
}
