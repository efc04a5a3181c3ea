/*
 * Builds a FundListAdapter from the fragment's fund list and attaches it to the list view. It does
 * this only while the fragment is added and the list is non-null and non-empty.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.obj.SybFund;

import java.util.List;

final class SetAdapterTask implements Runnable {

	final SybRechargeFragment fragment;

	SetAdapterTask(SybRechargeFragment sybRechargeFragment) {
		this.fragment = sybRechargeFragment;
	}

	@Override
	public final void run() {
		if (!fragment.isAdded()) {
			return;
		}
		List<SybFund> list = null;
		final List current = fragment.funds;
		// The list's lock is held during the size check and the adapter setup.
		if (current != null) synchronized (current) {
			if (current.size() > 0) {
				List funds = current;
				list = funds;
				fragment.fundAdapter = new FundListAdapter(fragment, list);
				fragment.fundListView.setAdapter(fragment.fundAdapter);
			}
		}
	}
}
