/*
 * Marks the refresh of the fragment's scroll view as complete.
 */
package com.evtanix.android.fundtrade.fragment;

final class RefreshRunnable implements Runnable {

	final SybFragment fragment;
	RefreshRunnable(SybFragment sybFragment) {
		this.fragment = sybFragment;
	}
	@Override
	public final void run() {
		fragment.scrollView.onRefreshComplete();
	}
}
