/*
 * Opens the personal fund page for one plan row: PlanAdapter binds one instance per row, and a
 * click passes the adapter's activity with the plan's fund code and name to FundTradeUtil.
 */
package com.evtanix.android.fundtrade.view;

import android.view.View;

import com.evtanix.android.fundtrade.obj.PlanBean;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

/**
 * 点击列表项，进入定投详情（基金详情）
 */
final class DetailClickListener implements View.OnClickListener {
	/* 配置信息  */
	private final PlanBean planBean;
	/* 计划adapter对象  */
	final PlanAdapter adapter;
	
	DetailClickListener(PlanAdapter adapter, PlanBean planBean) {
		this.adapter = adapter;
		this.planBean = planBean;
	}

	@Override
	public void onClick(View view) {
		FundTradeUtil.gotoPersonalFund(adapter.activity, planBean.getFundCode(),
				planBean.getFundName());
		
	}
}
