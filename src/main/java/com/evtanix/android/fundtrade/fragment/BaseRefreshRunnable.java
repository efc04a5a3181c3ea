package com.evtanix.android.fundtrade.fragment;

/**
 * 刷新数值
 * */
final class BaseRefreshRunnable implements Runnable {

    /** 外部类引用 */
    final BaseFragment mymain;

    //构造方法
    BaseRefreshRunnable(BaseFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // Posted to the main thread, where this dismisses the alert dialog directly.
        mymain.dismissAlertDialogSafely();
    }

}
