package com.evtanix.android.bank.fragement;

final class MyFundItemLoadRunnable implements Runnable {
    final MyFundItemFragment fragment;

    MyFundItemLoadRunnable(MyFundItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the loading dialog while a request runs.
     */
    @Override
    public final void run() {
        fragment.showLoadingDialog();
    }
}
