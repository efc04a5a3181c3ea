package com.evtanix.android.bank.fragement;

final class MyFundDismissDialogRunnable implements Runnable {
    final MyFundItemFragment fragment;

    MyFundDismissDialogRunnable(MyFundItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // afterDialogDismissed runs only when a dialog existed to dismiss.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            MyFundItemFragment.afterDialogDismissed(fragment);
        }
    }
}
