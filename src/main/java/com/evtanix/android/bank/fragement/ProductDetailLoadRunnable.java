/*
 * Runnable that switches the product detail screen into its loading state and then starts the
 * fetch. It flushes AppLog, hides the detail layout and entry view, shows the loading view and
 * calls showProductDetail.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.util.AppLog;

final class ProductDetailLoadRunnable implements Runnable {
    final ProductDetailFragment fragment;

    ProductDetailLoadRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AppLog.flush();
        if (this.fragment.isAdded()) {
            this.fragment.investDetailLayout.setVisibility(8);
            this.fragment.investDetailEntry.setVisibility(8);
            this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(0);
            // Reached only while the fragment is added, so showProductDetail is never started for
            // a detached fragment.
            this.fragment.showProductDetail();
        }
    }
}
