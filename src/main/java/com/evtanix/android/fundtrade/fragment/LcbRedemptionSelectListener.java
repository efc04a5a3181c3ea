/*
 * Keeps selectedBean in step with the holding spinner and rebuilds the redemption input for the
 * newly chosen holding.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;

/**
 * 基金选择监听
 * */
final class LcbRedemptionSelectListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionSelectListener(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list leaves selectedBean unchanged, so the form and the fill button keep
        // using the previous holding.
        if(mymain.lcbList!=null&&mymain.lcbList.size()>0){
            mymain.selectedBean=(LcbRedemptionBean) mymain.lcbList.get(position);
            LcbRedemptionFragment.initRedemptionInput(mymain, mymain.selectedBean);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        //无需做任何操作
    }

}
