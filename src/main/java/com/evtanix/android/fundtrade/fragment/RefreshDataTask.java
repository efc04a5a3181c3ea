/*
 * Reapplies the fragment's stored fast-cash visibility, then redraws its stored detail, reading
 * both values when the task runs.
 */
package com.evtanix.android.fundtrade.fragment;

final class RefreshDataTask implements Runnable {

	final SybEnchashmentSecondFragment fragment;

	RefreshDataTask(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void run() {
		fragment.setFastCashVisible(fragment.fastCash);
		fragment.showDetail(fragment.detail);
	}
}
