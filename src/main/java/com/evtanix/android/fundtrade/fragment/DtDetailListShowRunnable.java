/*
 * Switches the detail list to its empty state when run: the empty view becomes visible and the
 * record list is taken out of the layout.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 显示空视图
 * */
final class DtDetailListShowRunnable implements Runnable {

    /** 外部类引用 */
    final DtDetailListFragment mymain;

    //构造方法
    DtDetailListShowRunnable(DtDetailListFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        mymain.emptyView.setVisibility(View.VISIBLE);
        mymain.recordListView.setVisibility(View.GONE);
    }

}
