/*
 * When the bound view is clicked, logs an analytics event through MobclickAgent and then asks the
 * fragment to open its product introduction.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class IntroduceClickListener implements View.OnClickListener {

	final SybFragment fragment;
	IntroduceClickListener(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}
	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "syb_introduce_product_onclick");
		fragment.openProductIntro();
	}
}
