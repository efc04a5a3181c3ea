/*
 * Runs on the UI handler and refreshes the fragment's yield, passing the activity the fragment has
 * when the task runs.
 */
package com.evtanix.android.fundtrade.fragment;

final class LoadCallbackRunnable implements Runnable {

	final LoadCallback outer;

	LoadCallbackRunnable(LoadCallback loadCallback) {
		this.outer = loadCallback;
	}

	@Override
	public final void run() {
		outer.fragment.refreshYield(outer.fragment.getActivity());
	}

}
