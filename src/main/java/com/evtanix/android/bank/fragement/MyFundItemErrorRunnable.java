/*
 * When run while its MyFundItemFragment is still added, closes the fragment's loading dialog and
 * then shows the query error text through CustomToast. After the fragment detaches, it does
 * nothing.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class MyFundItemErrorRunnable implements Runnable {
    final MyFundItemFragment fragment;

    MyFundItemErrorRunnable(MyFundItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.dismissLoadingDialog();
            CustomToast.showText(fragment.getActivity(), fragment.getResources().getString(R.string.wel_query_error_msg), 17, 0).showViewInternal();
        }
    }
}
