/*
 * Restyles the fast and normal cash type radios when the group's checked item changes and logs a
 * tracking event for the choice; it updates no other views.
 */
package com.evtanix.android.fundtrade.fragment;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.evtanix.android.fundtrade.R;

final class CashTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final SybEnchashmentSecondFragment fragment;

	CashTypeCheckedListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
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
	}
}
