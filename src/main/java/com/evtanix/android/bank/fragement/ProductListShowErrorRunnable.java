/*
 * When the ProductListFragment is added and isShowingError returns true, shows wel_loadingLayout
 * and hides the query loading layout and the drop-down container. It looks each view up through
 * the activity on every run.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;

final class ProductListShowErrorRunnable implements Runnable {
    final ProductListFragment fragment;

    ProductListShowErrorRunnable(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && ProductListFragment.isShowingError(fragment)) {
            fragment.getActivity().findViewById(R.id.wel_loadingLayout).setVisibility(0);
            fragment.getActivity().findViewById(R.id.query_loadingLayout).setVisibility(8);
            fragment.getActivity().findViewById(R.id.dropDownContainer).setVisibility(8);
        }
    }
}
