/*
 * Handles the stop button of a plan row. A click records an analytics event and replaces the
 * content container with DtDetailDisposeFragment, passing the PlanBean and dispose code 2 for
 * termination. It reuses the fragment and back-stack name of the pause/resume flow, so only the
 * dispose code tells the fragment which action to confirm.
 */
package com.evtanix.android.fundtrade.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.fragment.DtDetailDisposeFragment;
import com.evtanix.android.fundtrade.obj.PlanBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 终止计划
 */
final class StopClickListener implements View.OnClickListener {
	/* 配置信息  */
	private final PlanBean planBean;
	/* 计划adapter对象  */
	final PlanAdapter adapter;
	
	StopClickListener(PlanAdapter adapter, PlanBean planBean) {
		this.adapter = adapter;
		this.planBean = planBean;
		
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(adapter.activity, "dt_plan_stop_onclick");
		Bundle args = new Bundle();
		args.putParcelable("planBean", planBean);
		//0：暂停；1：重新启用，2：终止
		args.putInt("dispose",2);
		FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = new DtDetailDisposeFragment();
		fragment.setArguments(args);
		fragmentTransaction.replace(R.id.content, fragment);
		// Back restores the previous content of R.id.content.
		fragmentTransaction.addToBackStack("dt_detail_pause");//addToBackStack
		fragmentTransaction.commit();
	}
}
