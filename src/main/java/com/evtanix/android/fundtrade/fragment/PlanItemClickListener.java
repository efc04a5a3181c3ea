/*
 * Item click handler for the plan list. When the fragment's plan list is non-empty, it logs an
 * analytics event and shows the plan's detail list, using the tapped plan's protocol number, fund
 * name and fund code.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.PlanBean;
import com.umeng.analytics.MobclickAgent;

/* 项点击事件 */
final class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final PlanListUpdateRunnable outer;

	PlanItemClickListener(PlanListUpdateRunnable outer) {
		this.outer = outer;
	}

	@Override
	public final void onItemClick(AdapterView<?> p, View v, int index, long id) {
		if (this.outer.fragment.plans != null && this.outer.fragment.plans.size() > 0) {
			MobclickAgent.onEvent(this.outer.fragment.getActivity(), "dt_plan_item_onclick");
			// Unlike the detail lists, the tapped position is used as the plan index without any
			// shift.
			final PlanBean plan = (PlanBean) this.outer.fragment.plans.get(index);
			this.outer.fragment.showDtDetailList(plan.getProtocolNo(), plan.getFundName(),
					plan.getFundCode());
		}
	}
}
