/*
 * Handles the redemption confirm dialog. Button 1 opens the loading dialog, button 0 does nothing,
 * and every index ends by closing this dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * 确定交易监听
 * */
final class LcbRedemptionConfirmListener implements DialogCallback {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionConfirmListener(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        if(which==0){
            //取消交易
        }else if(which==1){
            //确定赎回
            mymain.showLoadingDialog();
        }
        // Dismissal comes after showLoadingDialog, so the loading dialog opens before this one
        // closes.
        dlg.dismiss();
    }

}
