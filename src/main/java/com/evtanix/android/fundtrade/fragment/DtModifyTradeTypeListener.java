/*
 * Handles the frequency spinner on the plan-modification screen. Position 1 means weekly and every
 * other position means not weekly, and the cycle spinner is rebuilt for that choice.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.PlanBean;

/**
 * 修改定投-选择定投频率
 * */
final class DtModifyTradeTypeListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final DtModifyTradeFragment mymain;
    
    /**
     * 定投计划对象
     * */
    private final PlanBean plan;
    
    /**
     * 构造方法
     * */
    DtModifyTradeTypeListener(DtModifyTradeFragment mainFrg,PlanBean bean) {
        mymain = mainFrg;
        plan=bean;
    }
    
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        if(position==1){
            mymain.isWeek=true;
        }else{
            mymain.isWeek=false;
        }
        // A new frequency restarts the day spinner at index 0, because the old index belonged to
        // the other date list. Choosing the same frequency again keeps cycleIndex.
        if(mymain.frequencyIndex!=position){
            DtModifyTradeFragment.refreshCycleSpinner(mymain,mymain.isWeek,plan,0);
        }else{
            DtModifyTradeFragment.refreshCycleSpinner(mymain,mymain.isWeek,plan,mymain.cycleIndex);
        }
        // Stored last, so the check above compares against the previous selection.
        mymain.frequencyIndex=position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        //无需做任何操作
    }

}
