/*
 * Opens the detail page for one fund when clicked, after logging an analytics event. The fund bean
 * is fixed when the listener is built, so each listener serves exactly one fund.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.obj.FundValueBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 基金详情点击
 * */
final class FundValueDetailClickListener implements View.OnClickListener {

    /** 外部类引用 */
    final FundValueDetailFragment mymain;
    
    /**
     * 基金数值对象
     * */
    private final FundValueBean bean;
    
    /**
     * 构造方法
     * */
    FundValueDetailClickListener(FundValueDetailFragment mainFrg,
            FundValueBean fundValueBean) {
        mymain = mainFrg;
        bean=fundValueBean;
    }
    
    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(mymain.getActivity(), "fundvalue_detail_single_fund_detail_onclick");
        mymain.openSingleFundDetail(bean);
    }

}
