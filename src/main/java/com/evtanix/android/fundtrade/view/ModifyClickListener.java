/*
 * Handles the modify button of a plan row. A click records an analytics event, then swaps a
 * DtModifyTradeFragment that carries the row's PlanBean into the activity's content container,
 * using the adapter's activity to reach the support FragmentManager.
 */
package com.evtanix.android.fundtrade.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.fragment.DtModifyTradeFragment;
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 进入修改计划页面
 */
final class ModifyClickListener implements View.OnClickListener {
	/* 配置信息  */
	private final PlanBean planBean;
	/* 计划adapter对象  */
	final PlanAdapter adapter;
	
	ModifyClickListener(PlanAdapter adapter, PlanBean planBean) {
		this.adapter = adapter;
		this.planBean = planBean;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(adapter.activity, "dt_plan_modify_onclick");
		Bundle args = new Bundle();
		// The plan travels as a Parcelable under the key planBean, the same key the pause and stop
		// flows use.
		args.putParcelable("planBean", planBean);
		FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = new DtModifyTradeFragment();
		fragment.setArguments(args);
		fragmentTransaction.replace(R.id.content, fragment);
		// Adding to the back stack lets Back undo the replace and restore whatever fragment was in
		// R.id.content before.
		fragmentTransaction.addToBackStack("dt_detail_modify");//addToBackStack
		fragmentTransaction.commit();
	}
}
