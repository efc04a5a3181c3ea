/*
 * Confirm handler for the product introduction: it logs an analytics event, hides the yield panel
 * and makes the fragment's views clickable again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class IntroduceConfirmListener implements View.OnClickListener {

	final SybFragment fragment;
	IntroduceConfirmListener(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}
	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "syb_introduce_confirm_onclick");
		fragment.yieldPanel.setVisibility(View.GONE);
		fragment.setClickableState(true);
	}
}
