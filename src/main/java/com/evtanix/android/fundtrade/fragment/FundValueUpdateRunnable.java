/*
 * Tells the refresh scroll view that refreshing is complete when run. Nothing else changes.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 通知刷新控件
 * */
final class FundValueUpdateRunnable implements Runnable {

    /** 外部类引用 */
    final FundValueDetailFragment mymain;
    

    //构造方法
    FundValueUpdateRunnable(FundValueDetailFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        mymain.refreshScrollView.onRefreshComplete();
    }

}
