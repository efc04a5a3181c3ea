/*
 * Shows a toast with the given message and then stops the pull-to-refresh, but only while the
 * fragment is added; otherwise both steps are skipped.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.bank.widget.CustomToast;

final class ShowMyAccountToastTask implements Runnable {
    
    final MyAccountFragment fragment;
	private final String message;

    ShowMyAccountToastTask(MyAccountFragment aThis, String msg) {
        fragment = aThis;
        message = msg;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            CustomToast.makeText(fragment.getActivity(), message).show();
            fragment.stopRefreshing();
        }
    }
}
