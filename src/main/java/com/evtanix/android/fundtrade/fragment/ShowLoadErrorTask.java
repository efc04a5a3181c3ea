/*
 * While the fragment is added, stops its refresh and shows the profit-query error string as a
 * toast.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;

final class ShowLoadErrorTask implements Runnable {

	final SybFragment fragment;

	ShowLoadErrorTask(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}

	@Override
	public final void run() {
		if (fragment.isAdded()) {
			fragment.stopRefresh();
			fragment.showToast(fragment.getString(R.string.query_profit_error_message));
		}
	}
}
