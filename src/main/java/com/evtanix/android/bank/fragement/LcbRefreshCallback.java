package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.Task;

final class LcbRefreshCallback implements Task {
    final LcbFragment fragment;

    LcbRefreshCallback(LcbFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Acts only while needsInitialLoad is set: requests the current page, then ends the initial
     * load.
     */
    @Override
    public final void execute() {
        if (fragment.needsInitialLoad) {
            fragment.currentItem.switchType(fragment.buildUrl(""), fragment.currentDays);
            LcbFragment.refreshCurrent(fragment);
        }
    }
}
