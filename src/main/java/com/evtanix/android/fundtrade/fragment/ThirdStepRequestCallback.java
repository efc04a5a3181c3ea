/*
 * Request callback that ignores responses. On failure, it shows an error toast, but only while the
 * step fragment is attached.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.callback.ResponseListener;

/* 请求回调 */
final class ThirdStepRequestCallback implements ResponseListener {
	final OpenAccountThirdStep step;
	
	ThirdStepRequestCallback(OpenAccountThirdStep step) {
		this.step = step;
	}

	@Override
	public final void onResponse(byte[] arg0, String arg1) {
	}

	@Override
	public final void onFailure(String arg0) {
		if (this.step.isAdded()) {
			this.step.showToast(this.step.getString(2131230723));
		}
	}
	
}
