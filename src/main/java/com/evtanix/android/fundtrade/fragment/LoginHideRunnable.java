/*
 * Hides the captcha row and empties the password field. It mirrors LoginClearRunnable, except that
 * no new captcha is drawn.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 隐藏验证码布局
 * */
final class LoginHideRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginHideRunnable(LoginFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        mymain.captchaLayout.setVisibility(View.GONE);
        mymain.passwordInput.setText("");
    }

}
