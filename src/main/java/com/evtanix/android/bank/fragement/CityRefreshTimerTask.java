/*
 * Scheduled on a java.util.Timer and runs on that timer's thread, where it only asks its
 * CityFragment to dismiss the waiting dialog.
 */
package com.evtanix.android.bank.fragement;

import java.util.TimerTask;

final class CityRefreshTimerTask extends TimerTask {
    final CityFragment fragment;

    CityRefreshTimerTask(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.dismissWaitingDialog();
    }
}
