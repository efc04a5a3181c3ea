/*
 * Caches the six text views of one fund list row, so a recycled row can be rebound without looking
 * them up again.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.TextView;

public final class FundViewHolder {
	
	final SybRechargeFragment fragment;
	public FundViewHolder(SybRechargeFragment sybRechargeFragment) {
		this.fragment = sybRechargeFragment;
	}

	TextView fundNameText;
	TextView fastCashText;
	TextView yieldText;
	TextView fundIncomeText;
	TextView minBidText;
	TextView buyButton;
}
