/*
 * Records the chosen investment day on the plan-modification screen. Each selection stores the
 * spinner index, the date label at that index, and a first date that calculateFirstDate works out
 * from the plan's application day, the index and the weekly flag.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.PlanBean;

import java.util.List;

/**
 * 修改定投-选择定投日期
 * */
final class DtModifyTradeDateListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final DtModifyTradeFragment mymain;
    
    /**
     * 定投日期列表
     * */
    private final List list;
    
    /**
     * 定投计划对象
     * */
    private final PlanBean plan;
    
    /**
     * 是否为每周定投
     * */
    private final boolean flag;
    
    /**
     * 构造方法
     * */
    DtModifyTradeDateListener(DtModifyTradeFragment mainFrg,
            List l,PlanBean bean,boolean bool) {
        mymain = mainFrg;
        list=l;
        plan=bean;
        flag=bool;
    }

    
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        mymain.cycleIndex=position;
        // The list must be the one backing the spinner, or the position will not match the label.
        mymain.dtDate=(String) list.get(position);
        mymain.dtFirstDate=DtModifyTradeFragment.calculateFirstDate(plan.getAppday(),
                position,flag);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        //不需要处理
    }

}
