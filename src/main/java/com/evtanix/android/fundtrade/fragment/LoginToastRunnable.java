/*
 * Shows a fixed short login message from a string resource, and only while the fragment is
 * attached, because getString needs an attached fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.Toast;

/**
 * 登录提示信息
 * */
final class LoginToastRunnable implements Runnable {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginToastRunnable(LoginFragment mainFrg) {
        mymain = mainFrg;
    }


    @Override
    public final void run() {
        if(mymain.isAdded()) {
            Toast.makeText(mymain.getActivity(), mymain.getString(2131231203),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
