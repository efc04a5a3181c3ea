package com.evtanix.android.fundtrade.fragment;

/**
 * 隐藏dialog6
 * */
final class DtThirdDismissRunnable implements Runnable {

    /** 外部类引用 */
    final DtThirdFragment mymain;

    //构造方法
    DtThirdDismissRunnable(DtThirdFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // Clears the reference only if the dialog was showing, so a repeat run does nothing.
        if (mymain.loadingDialog6 != null && mymain.loadingDialog6.isShowing()) {
            mymain.loadingDialog6.dismiss();
            mymain.loadingDialog6 = null;
        }
    }

}
