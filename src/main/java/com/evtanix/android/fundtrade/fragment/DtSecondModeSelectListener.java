/*
 * Handles the frequency spinner on the plan setup screen. Position 1 counts as weekly, and the day
 * spinner is rebuilt with that flag on every selection.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择定投模式
 * */
final class DtSecondModeSelectListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final DtSecondFragment mymain;
    
    /**
     * 构造方法
     * */
    DtSecondModeSelectListener(DtSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // A different frequency resets dayIndex to 0 before the rebuild. The comparison runs
        // before periodIndex is overwritten below.
        if(mymain.periodIndex!=position){
            mymain.dayIndex=0;
        }
        boolean flag=false;
        if(position==1){
            flag=true;
        }
        mymain.periodIndex=position;
        DtSecondFragment.initDaySpinner(mymain, flag);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
