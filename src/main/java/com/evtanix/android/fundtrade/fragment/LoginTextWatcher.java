/*
 * Makes the login button clickable only while the password field is non-empty, switching its
 * background and clickability together. It reads passwordInput directly rather than the Editable
 * argument.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入交易密码
 * */
final class LoginTextWatcher implements TextWatcher {

    /** 外部类引用 */
    final LoginFragment mymain;

    //构造方法
    LoginTextWatcher(LoginFragment mainFrg) {
        mymain = mainFrg;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
        // Length 0 is the only case that disables the button; any single character, even a space,
        // enables it.
        if(mymain.passwordInput.getText().toString().length()>0){
            mymain.loginButton.setBackgroundResource(2130837701);
            mymain.loginButton.setClickable(true);
        }else{
            mymain.loginButton.setBackgroundResource(2130837637);
            mymain.loginButton.setClickable(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
