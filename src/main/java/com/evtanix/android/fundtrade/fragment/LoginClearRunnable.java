package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 显示验证码布局，清空密码输入框
 * */
final class LoginClearRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginClearRunnable(LoginFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // Shows the captcha row, then draws a new captcha, then clears the password.
        mymain.captchaLayout.setVisibility(View.VISIBLE);
        mymain.refreshCaptcha();
        mymain.passwordInput.setText("");
    }

}
