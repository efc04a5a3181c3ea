/*
 * Closes the password dialog when cancel is pressed, whatever button index arrives, and changes
 * nothing on the submission fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 取消输入密码
 * */
final class DtThirdCancelListener implements DialogCallback {

    /** 外部类引用 */
    final DtThirdFragment mymain;

    //构造方法
    DtThirdCancelListener(DtThirdFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        dlg.dismiss();
    }

}
