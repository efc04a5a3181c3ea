/*
 * Handles the pause/resume button of a plan row, choosing the action from the plan's current
 * status. If the valid-flag name equals the plan_status_normal string, it opens
 * DtDetailDisposeFragment with dispose 0 (pause). Any other status opens it with dispose 1
 * (resume). Both branches pass the PlanBean, record their own analytics event, replace the content
 * container and push the same back-stack name.
 */
package com.evtanix.android.fundtrade.view;

import android.content.res.Resources;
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
 * 暂停或重新启用计划
 */
final class PauseClickListener implements View.OnClickListener {
	/* 资源  */
	private final Resources resources;
	/* 配置信息  */
	private final PlanBean planBean;
	/* 计划adapter对象  */
	final PlanAdapter adapter;
	
	PauseClickListener(PlanAdapter adapter, Resources resources, PlanBean planBean) {
		// 计划的对象
		this.adapter = adapter;
		this.resources = resources;
		this.planBean = planBean;
	}

	@Override
	public void onClick(View view) {
		// The comparison runs against a string resource, and a null or unmatched flag name falls
		// to the resume branch.
		if(resources.getString(R.string.plan_status_normal).
				equals(planBean.getValidFlagName())){
			MobclickAgent.onEvent(adapter.activity, "dt_plan_pause_onclick");
			Bundle args = new Bundle();
			args.putParcelable("planBean", planBean);
			//0：暂停；1：重新启用，2：终止
			args.putInt("dispose",0);
			FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			Fragment fragment = new DtDetailDisposeFragment();
			fragment.setArguments(args);
			fragmentTransaction.replace(R.id.content, fragment);
			// Pause, resume and stop all push under the name dt_detail_pause, so anything that
			// pops the back stack by that name treats the three flows alike.
			fragmentTransaction.addToBackStack("dt_detail_pause");//addToBackStack
			fragmentTransaction.commit();
		}else{
			MobclickAgent.onEvent(adapter.activity, "dt_plan_regain_onclick");
			Bundle args = new Bundle();
			args.putParcelable("planBean", planBean);
			//0：暂停；1：重新启用，2：终止
			args.putInt("dispose",1);
			FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			Fragment fragment = new DtDetailDisposeFragment();
			fragment.setArguments(args);
			fragmentTransaction.replace(R.id.content, fragment);
			fragmentTransaction.addToBackStack("dt_detail_pause");//addToBackStack
			fragmentTransaction.commit();
		}
		
	}
}
