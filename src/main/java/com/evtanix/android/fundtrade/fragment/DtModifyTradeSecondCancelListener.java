/*
 * Closes the trade-password dialog when cancel is pressed, whatever button index arrives, and
 * changes nothing on the modification fragment.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 取消输入交易密码
 * */
final class DtModifyTradeSecondCancelListener implements DialogCallback {

    /** 外部类引用 */
    final DtModifyTradeSecondFragment mymain;

    //构造方法
    DtModifyTradeSecondCancelListener(DtModifyTradeSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        dlg.dismiss();
    }

}
