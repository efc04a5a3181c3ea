package com.evtanix.android.fundtrade.fragment;

final class DismissDialogRunnable implements Runnable {
    final SybRechargeSecondFragment fragment;

    DismissDialogRunnable(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // clearLoadingDialog runs only when a showing dialog was actually closed, so repeated
        // posts call it at most once per show.
        if (fragment.loadingDialog11 != null && fragment.loadingDialog11.isShowing()) {
            fragment.loadingDialog11.dismiss();
            SybRechargeSecondFragment.clearLoadingDialog(fragment);
        }
    }
}
