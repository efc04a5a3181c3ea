/*
 * Makes the redemption submit button clickable only while the password field holds at least one
 * character, switching its background and clickability together.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 交易密码输入状态监听
 * */
final class LcbRedemptionTextWatcher implements TextWatcher {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionTextWatcher(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(mymain.passwordEdit.getText().toString().length()>0){
            //如果已经输入密码则，按钮可以点击
            mymain.submitButton.setBackgroundResource(2130837701);
            mymain.submitButton.setClickable(true);
        }else{
            //否则就无法点击
            mymain.submitButton.setBackgroundResource(2130837637);
            mymain.submitButton.setClickable(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //无需具体实现
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //无需具体实现
    }

}
