/*
 * Empties the password field and then closes the dialog itself, unlike the handlers that only
 * clear the text.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 点击清空，清空密码栏
 * */
final class DtThirdClearListener implements DialogCallback {

    /** 外部类引用 */
    final DtThirdFragment mymain;

    //构造方法
    DtThirdClearListener(DtThirdFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        mymain.passwordEdit.setText("");
        dlg.dismiss();
    }

}
