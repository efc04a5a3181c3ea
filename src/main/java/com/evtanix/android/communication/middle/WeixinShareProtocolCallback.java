/*
 * Share-success handler for the five-argument weixinshare, working from the page state held by the
 * shared JavaScripInterface.
 */
package com.evtanix.android.communication.middle;

import android.content.Intent;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.wxapi.ShareCallback;
import com.evtanix.android.manager.OperationProtocol;

final class WeixinShareProtocolCallback implements ShareCallback {
	final JavaScripInterface jsInterface;
	
	private final String protocolUrl;
	
	private final String requestUrl;
	
	WeixinShareProtocolCallback(JavaScripInterface jsInf, String source, String target) {
		this.jsInterface = jsInf;
		this.protocolUrl = source;
		this.requestUrl = target;
	}
	
	@Override
	public final void onShareSuccess() {
		// A null or empty protocol URL reopens the page in Browser. Otherwise OperationProtocol
		// handles the URL from the current activity, and the page is not reopened.
		if (null == this.protocolUrl || "".equals(this.protocolUrl)) {
			Intent intent = new Intent(this.jsInterface.context, Browser.class);
			intent.putExtra("title", this.jsInterface.title);
			intent.putExtra("html", this.jsInterface.url);
			this.jsInterface.context.startActivity(intent);
		} else {
			OperationProtocol operationProtocol = new OperationProtocol(this.jsInterface.activity);
			operationProtocol.protocolUrl(this.protocolUrl);
		}
		
		// The target URL is requested whichever branch ran above, and skipped when it is null or
		// empty.
		if (null != this.requestUrl && !"".equals(this.requestUrl)) {
			this.jsInterface.doWithRequestUrl(this.requestUrl);
		}
		
		// The activity is finished last, after OperationProtocol was built with it.
		this.jsInterface.activity.finish();
	}
}
