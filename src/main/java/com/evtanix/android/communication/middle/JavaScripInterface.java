/*
 * Gives JavaScript in a web page access to the API version and the trade account, and lets it
 * start trade login or a WeChat share. The instance keeps the page's context, activity, title and
 * url. After login or a successful share, the callbacks read these fields to reopen the page in
 * Browser and finish the old activity. setTradeLogin registers a TradeLoginCallback, which later
 * runs an optional source URL through doWithRequestUrl.
 */
package com.evtanix.android.communication.middle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.webkit.JavascriptInterface;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.wxapi.WXEntryActivity;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.util.APIVersion;

public class JavaScripInterface {
	/**
	 * 页面上下文for JS interface
	 */
	Context context;
	
	/**
	 * 页面Activity
	 */
	Activity activity;
	
	/**
	 * 页面url，用于执行完任务后的重定向
	 */
	String url;
	
	/**
	 * 页面title，用于执行完任务后的重定向
	 */
	String title;
	
	/**
	 * 构造函数
	 * @param c	页面context
	 */
	public JavaScripInterface(Context c) {
		// Only the context is set here, so activity, title and url stay null. Login with an empty
		// custId and both share callbacks dereference the activity, so they need the four-argument
		// constructor.
		this.context = c;
	}
	
	/**
	 * 构造函数
	 * @param c	页面context
	 * @param activity	页面activity
	 * @param title	任务完成后需要打开的页面title
	 * @param url	任务完成后需要打开的页面url
	 */
	public JavaScripInterface(Context c, Activity activity, String title, String url) {
		this.context = c;
		this.activity = activity;
		this.url = url;
		this.title = title;
	}
	
	/**
	 * 请求指定地址，不处理返回结果。
	 * 方法非public，JavaScript代码无法调用。
	 */
	final void doWithRequestUrl(String requestUrl) {
		// NoopRequestCallback ignores every outcome, so the request is sent and its reply, failure
		// or timeout is dropped.
		MiddleProxy.sendRequest(new NoopRequestCallback(this), requestUrl);
	}

	/**
	 * 执行登录
	 * @param source 登录成功后需要请求的地址
	 */
	final void setTradeLogin(
		final Context context, 
		final Activity activity, 
		final String title, 
		final String url,
		final String source) 
	{
		// 跳转到交易登录页面
		FundTradeUtil.gotoLogin(context);
		
		// 登录成功后的框架回调
		FundTradeUtil.setRefreshListener(new TradeLoginCallback(
			this, 
			context, 
			title, 
			url, 
			activity, 
			source));
	}
	
	/**
	 * A null, empty or "0" custId shows a dialog whose OK button starts login. If the activity is
	 * finishing, login starts at once instead of showing the dialog. Any other custId, such as
	 * "12345", goes straight to setTradeLogin.
	 */
	private void showLoginWithDialog(final String custId, String source) {
		if (custId == null || "0".equals(custId) || "".equals(custId)) {
			if (this.activity.isFinishing()) {
				 setTradeLogin(this.context, this.activity, this.title, this.url, source);
			} else {
				Resources resource = this.context.getResources();
				Dialog dialog = new android.app.AlertDialog.Builder(this.context)
				.setMessage(resource.getString(R.string.jscom_inizializing_account))
				.setPositiveButton(resource.getString(R.string.ok), new LoginDialogClickListener(this, source))
				.create();
				// Cancelling by the back key or an outside touch only dismisses the dialog. Only
				// the positive button starts login.
				dialog.setCancelable(true);
		        dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
			
		} else {
			this.setTradeLogin(this.context, this.activity, this.title, this.url, source);
		}
	
	}
	
	/**
	 * 获取接口版本号
	 * @return 接口版本号
	 */
	@JavascriptInterface
	public String getApiVersion() {
		return APIVersion.getVersion(this.context);
	}
	
	/**
	 * 获取交易账户信息
	 * @return 交易账户信息，无法获取时返回空字符串
	 */
	@JavascriptInterface
	public String getTradeUserId() {
		// The page gets "" instead of account JSON whenever there is no context or login is still
		// required.
		if (this.context == null) return "";
		
		if (FundTradeUtil.isLoginRequired(this.context)) 
			return "";
		else 
			return FundTradeUtil.getAccountJson(this.context);
	}

	/**
	 * Behaves as the two-argument form with an empty source. After login, TradeLoginCallback
	 * therefore checks MiddleProxy.pendingShare instead of requesting a URL. When login is needed,
	 * "" is returned at once and the page is reopened only after login succeeds.
	 */
	@JavascriptInterface
	public String loginTrade(String custId) {
		if (this.context == null) return "";
		
		if (!FundTradeUtil.isLoginRequired(this.context)) {
			return FundTradeUtil.getAccountJson(this.context);
		} else {
			showLoginWithDialog(custId, "");
			return "";
		}
	}
	
	/**
	 * 执行登录
	 */
	@JavascriptInterface
	public String loginTrade(String custId, String source) {
		if (this.context == null) return "";
		
		if (!FundTradeUtil.isLoginRequired(this.context)) {
			return FundTradeUtil.getAccountJson(this.context);
		} else {
			showLoginWithDialog(custId, source);
			return "";
		}
	}
	
	@JavascriptInterface
	public void weixinshare(String title, String content, String url) {

		WeixinShareHelper wshare = new WeixinShareHelper(this.context);
		wshare.shareWebpageWithDefaultThumb(title, content, url, "hongbao_share");
		
		// The callback is registered after the share request is sent. On success it reopens this
		// page and requests the share URL if the user is logged in.
		WXEntryActivity.setShareCallback(new WeixinShareOpenCallback(this));
	}

	/**
	 * 
	 * @param title
	 * @param content
	 * @param url
	 * @param source 分享成功后需要处理的协议地址
	 * @param target 分享成功后需要请求的地址
	 */
	@JavascriptInterface
	public void weixinshare(String title, String content, String url, String source, String target) {

		WeixinShareHelper wshare = new WeixinShareHelper(this.context);
		wshare.shareWebpageWithDefaultThumb(title, content, url, "hongbao_share");
		
		// source becomes the protocol URL handled on success, and target becomes the URL requested
		// afterwards.
		WXEntryActivity.setShareCallback(new WeixinShareProtocolCallback(this, source, target));
	}
}
