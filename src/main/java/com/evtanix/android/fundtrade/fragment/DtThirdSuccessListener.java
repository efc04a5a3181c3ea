package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 定投-提交详情-定投成功后点击确定
 * */
final class DtThirdSuccessListener implements DialogCallback {

    /** 外部类引用 */
    final DtThirdFragment mymain;

    //构造方法
    DtThirdSuccessListener(DtThirdFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onButtonClick(Dialog dlg, int which) {
        // Logs the confirm event, closes the dialog, then opens the plan list.
        MobclickAgent.onEvent(mymain.getActivity(), "trade_dt_success_dialog_confirm");
        dlg.dismiss();
        mymain.gotoPlanList();
    }

}
