package com.evtanix.android.fundtrade.fragment;

/**
 * 隐藏dialog2
 * */
final class LoginDismissRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginDismissRunnable(LoginFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // The reference is cleared only when the dialog was showing, so a repeat run does nothing.
        if (mymain.loginDialog != null && mymain.loginDialog.isShowing()) {
            mymain.loginDialog.dismiss();
            mymain.loginDialog = null;
        }
    }

}
