package com.evtanix.android.fundtrade.fragment;

/**
 * 隐藏dialog5
 * */
final class DtModifyTradeSecondDismissRunnable implements Runnable {

    /** 外部类引用 */
    final DtModifyTradeSecondFragment mymain;

    //构造方法
    DtModifyTradeSecondDismissRunnable(DtModifyTradeSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // The reference is cleared only when the dialog was showing, so a repeat run does nothing.
        if (mymain.loadingDialog5 != null && mymain.loadingDialog5.isShowing()) {
            mymain.loadingDialog5.dismiss();
            DtModifyTradeSecondFragment.clearLoadingDialog(mymain);
        }
    }

}
