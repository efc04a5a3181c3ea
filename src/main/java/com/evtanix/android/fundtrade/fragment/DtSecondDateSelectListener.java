/*
 * Stores the chosen investment day on the plan setup screen: the index, the label from the given
 * date list, and a first date from computeFirstDate using the fund's application day, the index
 * and the weekly flag.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 选择定投日期
 * */
final class DtSecondDateSelectListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final DtSecondFragment mymain;
    
    /**
     * 定投日期
     * */
    private final List list;
    
    /**
     * 是否按周定投
     * */
    private final boolean flag;
    
    /**
     * 构造方法
     * */
    DtSecondDateSelectListener(DtSecondFragment mainFrg,
            List dateList,boolean bool) {
        mymain = mainFrg;
        list=dateList;
        // The weekly flag is set when the listener is built and cannot change, so it always
        // reflects the frequency at that moment.
        flag=bool;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        mymain.dayIndex=position;
        mymain.planDate=(String) list.get(position);
        mymain.firstDate=DtSecondFragment.computeFirstDate(
                mymain.fundBean.getAppDay(),position,flag);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
