/*
 * Callback for MiddleProxy.requestShareUrl. Every method, including receive, is empty, so the
 * share request's reply, failure or timeout changes nothing in the app.
 */
package com.evtanix.android.communication.middle;

import com.evtanix.android.communication.RequestCallback;

final class ShareUrlRequestCallback implements RequestCallback {
	@Override
	public final void notifyRequestFail(String protocalledBuffer) {
		
	}
	
	@Override
	public final void notifyRequestSuccess(String url){
	}

	@Override
	public final void notifyRequestTimeout(String protocalledBuffer) {
		
	}

	@Override
	public final void receive(String buffer, Object response) {
	}
	
	@Override
    public final void showWatingDialog() {
    }
}
