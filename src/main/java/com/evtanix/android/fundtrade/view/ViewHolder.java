package com.evtanix.android.fundtrade.view;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ListView优化避免重复的 findViewById()
 */
public final class ViewHolder {
	/* 计划adapter对象  */
	final PlanAdapter adapter;

	public ViewHolder(PlanAdapter adapter) {
		this.adapter = adapter;
	}

	/* 基金列表容器  */
	RelativeLayout itemLayout;
	/* 基金名称与代码文本  */
	TextView fundInfoText;
	/* 计划状态文本  */
	TextView statusText;
	/* 累计定投金额文本  */
	TextView applyAmountText;
	/* 定投期数文本  */
	TextView investCountText;
	/* 累计确认金额文本 */
	TextView confirmedAmountText;
	/* 累计确认份额文本  */
	TextView confirmedVolumeText;
	/* 银行/账户信息文本 */
	TextView bankInfoText;
	/* 定投周期文本  */
	TextView planPeriodText;
	/* 下次执行日期文本 */
	TextView nextApplyDayText;
	/* 修改计划按钮 */
	Button modifyButton;
	/* 暂停计划按钮 */
	Button pauseButton;
	/* 终止计划按钮 */
	Button stopButton;
}
