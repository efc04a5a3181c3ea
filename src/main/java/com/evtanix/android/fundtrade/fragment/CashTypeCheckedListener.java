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
		// The checked option gets white text and the other gets gray (83, 92, 102). Any other id
		// changes no colour and tracks no event.
		if (checkedId == R.id.fast_cash_radio) {
			fragment.fastCashRadio.setTextColor(Color.WHITE);
			fragment.normalRadio.setTextColor(Color.rgb(83, 92, 102));

			fragment.trackEvent("syb_enchash_fast_cash_onclick");
		} else if (checkedId == R.id.normal_cash_radio) {
			fragment.fastCashRadio.setTextColor(Color.rgb(83, 92, 102));
			fragment.normalRadio.setTextColor(Color.WHITE);

			fragment.trackEvent("syb_enchash_normal_cash_onclick");
		}
	}
}
