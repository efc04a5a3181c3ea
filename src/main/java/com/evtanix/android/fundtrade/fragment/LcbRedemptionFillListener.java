/*
 * Fills the volume field with the selected holding's confirmed volume, which redeems the whole
 * holding. selectedBean must already be set.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/**
 * 全部赎回监听
 * */
final class LcbRedemptionFillListener implements View.OnClickListener {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionFillListener(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onClick(View v) {
        mymain.volEdit.setText(mymain.selectedBean.getConfirmVol());
    }

}
