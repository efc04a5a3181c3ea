/*
 * Holds the date and income text views of one income row, so recycled rows skip view lookups.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.TextView;

public final class IncomeViewHolder {

	final IncomeDetailAdapter adapter;

	public IncomeViewHolder(IncomeDetailAdapter incomeDetailAdapter) {
		this.adapter = incomeDetailAdapter;
	}

	TextView dateText;
	TextView incomeText;
}
