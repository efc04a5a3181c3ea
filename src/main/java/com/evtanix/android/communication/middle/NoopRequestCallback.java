/*
 * Request callback that ignores every notification and the response.
 * JavaScripInterface.doWithRequestUrl uses it to send a URL whose result is not needed, and it
 * holds the interface that issued the request.
 */
package com.evtanix.android.communication.middle;

import com.evtanix.android.communication.RequestCallback;

final class NoopRequestCallback implements RequestCallback {
	final JavaScripInterface jsInterface;
	
	NoopRequestCallback(JavaScripInterface jsInf) {
		this.jsInterface = jsInf;
	}
	
	@Override
	public final void notifyRequestFail(String protocalledBuffer) {
	}
	
	@Override
	public final void notifyRequestSuccess(String url) {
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
