/*
 * Closes the redemption password dialog when cancel is pressed, whatever button index arrives, and
 * leaves the password field as it is.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 取消交易密码
 * */
final class LcbRedemptionCancelListener implements DialogCallback {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionCancelListener(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        dlg.dismiss();
    }

}
