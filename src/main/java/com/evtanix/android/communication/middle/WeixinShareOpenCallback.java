/*
 * Share-success handler for the three-argument weixinshare. It reopens the page in Browser with
 * the interface's title and url and finishes the old activity. When no trade login is required, it
 * also requests the share URL for the current customer id.
 */
package com.evtanix.android.communication.middle;

import android.content.Intent;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.bank.wxapi.ShareCallback;
import com.evtanix.android.fundtrade.util.FundTradeUtil;

final class WeixinShareOpenCallback implements ShareCallback {
	final JavaScripInterface jsInterface;
	
	WeixinShareOpenCallback(JavaScripInterface jsInf) {
		this.jsInterface = jsInf;
	}
	
	@Override
	public final void onShareSuccess() {
		
		Intent intent = new Intent(this.jsInterface.context, Browser.class);
		intent.putExtra("title", this.jsInterface.title);
		intent.putExtra("html", this.jsInterface.url);
		this.jsInterface.context.startActivity(intent);
		this.jsInterface.activity.finish();

		if (!FundTradeUtil.isLoginRequired(this.jsInterface.activity)) {
			MiddleProxy.requestShareUrl(FundTradeUtil.getCustId(this.jsInterface.activity));
		}
	}
}
