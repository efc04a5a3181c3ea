/*
 * Refresh listener that posts the yield refresh to the fragment's UI handler instead of running it
 * inside onRefresh.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.util.RefreshListener;

final class LoadCallback implements RefreshListener {

	final SybFragment fragment;

	LoadCallback(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}

	@Override
	public final void onRefresh() {
		fragment.uiHandler.post(new LoadCallbackRunnable(this));
	}
}
