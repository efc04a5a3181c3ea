package com.evtanix.android.bank.fragement;

final class MyFundItemLoadRunnable implements Runnable {
    final MyFundItemFragment fragment;

    MyFundItemLoadRunnable(MyFundItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Calls handleRequestEnd whether or not the fragment is attached.
     */
    @Override
    public final void run() {
        fragment.handleRequestEnd();
    }
}
