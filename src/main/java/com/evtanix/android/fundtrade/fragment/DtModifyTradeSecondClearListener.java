package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 清空交易密码
 * */
final class DtModifyTradeSecondClearListener implements DialogCallback {

    /** 外部类引用 */
    final DtModifyTradeSecondFragment mymain;

    //构造方法
    DtModifyTradeSecondClearListener(DtModifyTradeSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        // Clears the password; the single-button dialog has already closed itself.
        mymain.passwordEdit.setText("");
    }

}
