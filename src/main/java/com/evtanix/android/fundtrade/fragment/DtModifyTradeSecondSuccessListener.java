package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改定投-修改成功
 * */
final class DtModifyTradeSecondSuccessListener implements DialogCallback {

    /** 外部类引用 */
    final DtModifyTradeSecondFragment mymain;

    //构造方法
    DtModifyTradeSecondSuccessListener(DtModifyTradeSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        // Logs the event first, then closes the dialog, and only then returns to the plan list.
        MobclickAgent.onEvent(mymain.getActivity(), 
                "dt_plandetail_modify_success_dialog_confirm");
        dlg.dismiss();
        DtModifyTradeSecondFragment.popToPlanList(mymain);
    }

}
