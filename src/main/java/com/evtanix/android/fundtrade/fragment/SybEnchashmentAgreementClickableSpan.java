package com.evtanix.android.fundtrade.fragment;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Span on the fast cash-out agreement link: a tap opens the agreement (trade tip 3).
 */
final class SybEnchashmentAgreementClickableSpan extends ClickableSpan {

	final SybEnchashmentSecondFragment fragment;
	private final TextView textView;

	SybEnchashmentAgreementClickableSpan(SybEnchashmentSecondFragment sybEnchashmentSecondFragment,
	        TextView contractText) {
		this.fragment = sybEnchashmentSecondFragment;
		this.textView = contractText;
	}

	@Override
	public final void onClick(View view) {
		fragment.openTradeTip(3, textView);
	}
}
