/*
 * When run, shows a Toast with a fixed text over the InvestDescriptionFragment's activity, using
 * duration 1, which is Toast.LENGTH_LONG.
 */
package com.evtanix.android.bank.fragement;

import android.widget.Toast;

final class InvestDescriptionErrorRunnable implements Runnable {
    final InvestDescriptionFragment fragment;

    InvestDescriptionErrorRunnable(InvestDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Toast.makeText(fragment.getActivity(), "获取数据失败", 1).show();
    }
}
