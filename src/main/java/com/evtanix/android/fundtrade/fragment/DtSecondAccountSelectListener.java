/*
 * Tracks the chosen trade account on the plan setup screen, storing both the spinner index and the
 * account object at that position in accountList.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;

/**
 * 定投账户选择
 * */
final class DtSecondAccountSelectListener implements AdapterView.OnItemSelectedListener {

    /** 外部类引用 */
    final DtSecondFragment mymain;
    
    /**
     * 构造方法
     * */
    DtSecondAccountSelectListener(DtSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        mymain.accountIndex=position;
        // While the risk warning is on screen, changing the account unticks the agreement box and
        // makes the next button unclickable, so the user must agree again for the new account.
        if(mymain.riskWarningLayout.getVisibility()==View.VISIBLE){
            mymain.agreeCheckBox.setChecked(false);
            mymain.nextButton.setBackgroundResource( 
                    2130837637);
            mymain.nextButton.setClickable(false);
        }
        mymain.selectedAccount=(FundTradeAccInfo) mymain.accountList.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

}
