/*
 * Runnable for the product detail error state. After flushing AppLog, it hides the loading
 * indicator and entry view, makes bt_manager invisible and shows the detail layout; this UI work
 * is skipped when the fragment is detached.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.util.AppLog;

final class ProductDetailErrorRunnable implements Runnable {
    final ProductDetailFragment fragment;

    ProductDetailErrorRunnable(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The flush runs before the attached check, so it happens even when the fragment is
        // detached.
        AppLog.flush();
        if (!this.fragment.isAdded()) {
            return;
        }
        // bt_manager is set to INVISIBLE (4), which keeps its space.
        this.fragment.getActivity().findViewById(R.id.investdetail_loading).setVisibility(8);
        this.fragment.investDetailEntry.setVisibility(8);
        this.fragment.getActivity().findViewById(R.id.bt_manager).setVisibility(4);
        this.fragment.investDetailLayout.setVisibility(0);
    }
}
