package com.evtanix.android.bank.fragement;

import com.evtanix.android.bank.widget.Task;

final class MyFundRefreshCallback implements Task {
    final MyFundFragment fragment;
    private final int index;

    MyFundRefreshCallback(MyFundFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    /**
     * Acts only while initialLoad is set: loads data for this tab's index, then ends the initial
     * load so later tab changes load at once.
     */
    @Override
    public final void execute() {
        if (fragment.initialLoad) {
            fragment.showFundList(this.index);
            fragment.initialLoad = false;
        }
    }
}
