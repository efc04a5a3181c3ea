/*
 * Reacts to a change in the fast or normal cash type radio group. The checked option's text turns
 * white and the other turns grey, a tracking event is logged for the choice, and the fragment then
 * refreshes its cash-type views for the bound detail.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.SybEnchaseDetail;

final class CashTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final SybEnchashmentSecondFragment fragment;
	private final SybEnchaseDetail detail;

	CashTypeChangeListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment,
			SybEnchaseDetail detail) {
		this.fragment = sybEnchashmentSecondFragment;
		this.detail = detail;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.syb_enchashment_second_type_fast) {
			fragment.fastCashRadio.setTextColor(Color.WHITE);
			fragment.normalRadio.setTextColor(Color.rgb(83, 92, 102));
			
			fragment.trackEvent("syb_enchash_fast_cash_onclick");
		} else if (checkedId == R.id.syb_enchashment_second_type_normal) {
			fragment.fastCashRadio.setTextColor(Color.rgb(83, 92, 102));
			fragment.normalRadio.setTextColor(Color.WHITE);
			
			fragment.trackEvent("syb_enchash_normal_cash_onclick");
		}
		// This runs for any checked id, including ids that match neither branch, and the state it
		// passes comes from the fast radio itself.
		fragment.updateCashTypeViews(fragment.fastCashRadio.isChecked(), detail);
	}
}
