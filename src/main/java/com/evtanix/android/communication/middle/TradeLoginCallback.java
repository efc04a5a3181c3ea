/*
 * Runs after trade login succeeds. It reopens the page in Browser with the saved title and url and
 * finishes the old activity. It then requests the login source URL, or, if none was given, sends
 * the pending share request once.
 */
package com.evtanix.android.communication.middle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.bank.Browser;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.RefreshListener;

/**
 * 交易登录回调类
 * 
 */
final class TradeLoginCallback implements RefreshListener {
	final JavaScripInterface jsInterface;
	
	private final Context context;
	
	private final String title;
	
	private final String url;
	
	private final Activity activity;
	
	private final String requestUrl;
	
	TradeLoginCallback(
			JavaScripInterface jsInf, 
			Context ctx, 
			String tt, 
			String uri, 
			Activity act,
			String source) 
		{
			this.jsInterface = jsInf;
			this.context = ctx;
			this.title = tt;
			this.url = uri;
			this.activity = act;
			this.requestUrl = source;
	}
	
	@Override
	public final void onRefresh() {
		//刷新界面
		Intent intent = new Intent(this.context, Browser.class);
		intent.putExtra("title", this.title);
		intent.putExtra("html", this.url);
		this.context.startActivity(intent);
		this.activity.finish();
		
		// A non-empty source takes precedence over pendingShare. In that case the flag is left set
		// and waits for a later login with no source.
		if (this.requestUrl != null 
				&& !"".equals(this.requestUrl)) {
			this.jsInterface.doWithRequestUrl(this.requestUrl);
		} else {
			if (MiddleProxy.pendingShare) {
				MiddleProxy.requestShareUrl(FundTradeUtil.getCustId(this.context));
				// Cleared after the request so that one pending share sends the share URL only
				// once.
				MiddleProxy.pendingShare = false;
			}
		}
	}
}
