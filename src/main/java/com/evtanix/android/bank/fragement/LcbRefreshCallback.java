package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.Task;

final class LcbRefreshCallback implements Task {
    final LcbFragment fragment;

    LcbRefreshCallback(LcbFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only while needsInitialLoad is set: requests the current page, then refreshes it.
     */
    @Override
    public final void execute() {
        if (fragment.needsInitialLoad) {
            fragment.currentItem.requestData(fragment.buildUrl(""), fragment.currentDays);
            LcbFragment.refreshCurrent(fragment);
        }
    }
}
