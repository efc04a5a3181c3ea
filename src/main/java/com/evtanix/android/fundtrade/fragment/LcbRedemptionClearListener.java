/*
 * Empties the redemption password field. The dialog passed in is not dismissed here.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 清空密码
 * */
final class LcbRedemptionClearListener implements DialogCallback {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionClearListener(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        mymain.passwordEdit.setText("");
    }

}
