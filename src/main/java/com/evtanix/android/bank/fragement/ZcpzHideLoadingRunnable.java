/*
 * Runnable for a network failure: it shows the err_network_connect string in a default CustomToast
 * on the fragment's activity and sets the fragment's scroll view to GONE.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;

final class ZcpzHideLoadingRunnable implements Runnable {
    final PersonalProductZcpzFragment fragment;

    ZcpzHideLoadingRunnable(PersonalProductZcpzFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CustomToast.makeDefaultText(this.fragment.getActivity(), this.fragment.getString(R.string.err_network_connect));
        this.fragment.scrollView.setVisibility(8);
    }
}
