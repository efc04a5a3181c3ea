/*
 * Request callback whose success path does nothing. A failure shows the fragment's error toast,
 * but only while the fragment is still added to its activity.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.callback.ResponseListener;

/* 请求回调 */
final class UnSupportRequestCallback implements ResponseListener {
	final OpenAccountUnSupportSuccessFragment fragment;
	
	UnSupportRequestCallback(OpenAccountUnSupportSuccessFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onResponse(byte[] arg0, String arg1) {
	}

	@Override
	public final void onFailure(String arg0) {
		if (this.fragment.isAdded()) {
			this.fragment.showToast(this.fragment.getString(2131230723));
		}
	}
}
