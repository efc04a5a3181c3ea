/*
 * Sets the activity's productRadio checked when run. It touches a view, so it must run on the UI
 * thread.
 */
package com.evtanix.android.bank;

/**
 * Checks the product tab.
 * 
 */
final class TabCheckRunnable implements Runnable {
    final IFundTabActivity activity;

    TabCheckRunnable(IFundTabActivity iFundTabActivity) {
        this.activity = iFundTabActivity;
    }

    @Override
    public final void run() {
        activity.productRadio.setChecked(true);
    }
}
