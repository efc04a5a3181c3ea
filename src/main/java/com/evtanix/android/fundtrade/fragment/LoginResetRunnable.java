/*
 * Resets the login form: clears the password if that view exists, draws a new captcha, and puts
 * the masked account number back into the account field.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 重置登录输入框
 * */
final class LoginResetRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginResetRunnable(LoginFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        //密码清空
        if(mymain.passwordInput!=null) {
            mymain.passwordInput.setText("");
        }
        mymain.refreshCaptcha();
        if(mymain.accountNumber!=null){
            mymain.accountInput.setText(LoginFragment.maskAccount(mymain.accountNumber));
        }
    }

}
