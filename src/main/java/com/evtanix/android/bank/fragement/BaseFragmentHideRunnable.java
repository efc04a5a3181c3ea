/*
 * Runnable whose run dismisses whatever CustomToast is currently on screen through
 * CustomToast.dismissCurrent.
 */
package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.CustomToast;

final class BaseFragmentHideRunnable implements Runnable {
    final BaseFragment fragment;

    BaseFragmentHideRunnable(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CustomToast.dismissCurrent();
    }
}
