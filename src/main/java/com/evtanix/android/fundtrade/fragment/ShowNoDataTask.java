/*
 * While the fragment is added, shows the no-data toast and stops the refresh. When fundData is
 * null, it also resets the summary figures to zero, clears the income label and disables the
 * cash-out button.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;

final class ShowNoDataTask implements Runnable {

	final SybFragment fragment;

	ShowNoDataTask(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}

	@Override
	public final void run() {
		if (fragment.isAdded()) {
			fragment.showToast(fragment.getString(R.string.query_profit_no_data_message));
			fragment.stopRefresh();
			if (fragment.fundData == null) {
				fragment.yieldView.setText("0.00");
				fragment.incomeView.setText("0.00");
				fragment.marqueeView.setText("+0.00");
				fragment.todayIncomeView.setText("");
				fragment.enchashButton.setClickable(false);
				fragment.enchashButton.setBackgroundResource(R.drawable.disabled_btn_bg);
			}
		}
	}

}
