/*
 * When run for an added ProductListFragment, dismisses the current CustomToast even if no error is
 * showing. If isShowingError reports true, it hides wel_loadingLayout, shows the query loading
 * layout and the type radio group, hides the drop-down container and ends the list refresh.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class ProductListHideErrorRunnable implements Runnable {
    final ProductListFragment fragment;

    ProductListHideErrorRunnable(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            CustomToast.dismissCurrent();
            if (ProductListFragment.isShowingError(fragment)) {
                fragment.getActivity().findViewById(R.id.wel_loadingLayout).setVisibility(8);
                fragment.getActivity().findViewById(R.id.query_loadingLayout).setVisibility(0);
                fragment.getActivity().findViewById(R.id.typeIdRedioGroup).setVisibility(0);
                fragment.getActivity().findViewById(R.id.dropDownContainer).setVisibility(8);
                fragment.productList.onRefreshComplete();
            }
        }
    }
}
