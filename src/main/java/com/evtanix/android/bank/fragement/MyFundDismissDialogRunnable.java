package com.evtanix.android.bank.fragement;

final class MyFundDismissDialogRunnable implements Runnable {
    final MyFundItemFragment fragment;

    MyFundDismissDialogRunnable(MyFundItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The field is cleared only when a dialog existed to dismiss.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
    }
}
