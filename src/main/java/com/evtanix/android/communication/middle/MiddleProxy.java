/*
 * Holds app-wide static state and entry points: the application, a lazily created RequestManager,
 * data and bitmap caches, push handlers, share and launch flags, and the parsed fund-company list.
 * init must run first. It sets up the request layer, requests fund companies, sends a heartbeat
 * and reads the saved version code to set firstLaunch. All requests pass through sendRequest, and
 * their callbacks may write back into these fields, as FundCompanyRequestCallback does with
 * fundCompanies. onExit releases the request manager and closes the installed HTTP response cache.
 */
package com.evtanix.android.communication.middle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.bank.BaseActivity;
import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.bank.widget.CustomToast;
import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.request.RequestManager;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.manager.BankBitMapCache;
import com.evtanix.android.manager.FundBitMapCache;
import com.evtanix.android.manager.FundCompany;
import com.evtanix.android.manager.HexinFundDataBase;
import com.evtanix.android.manager.MyAccountOperation;
import com.evtanix.android.manager.PushItem;
import com.evtanix.android.manager.PushManager;
import com.evtanix.android.manager.PushProtocol;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.android.util.AppLog;
import com.integralblue.httpresponsecache.HttpResponseCache;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间件代理类
 */
public class MiddleProxy {
	public static BankFinancingApplication application;
	
	/**
	 * 请求管理器
	 */
	private static RequestManager requestManager = null;
	
	public static HexinFundDataBase fundDataBase = new HexinFundDataBase();
	
	public static BankBitMapCache bankBitmapCache = new BankBitMapCache();
	
	public static FundBitMapCache fundBitmapCache = new FundBitMapCache();
	
	public static PushManager pushManager = new PushManager();
	
	public static PushProtocol pushProtocol = null;
	
	public static boolean loadingFlag = false;
	
	/** 分享标志*/
	public static boolean shareFlag = false;
	
	public static boolean pendingFlag = false;
	
	/** 未保存过版本号时为true，视为首次启动 */
	public static boolean firstLaunch = false;
	
	/** 为true时，交易登录成功后请求一次分享接口 */
	public static boolean pendingShare = false;
	
	/**
	 * Raw list filled with FundCompany objects by parseFundCompanies. It is null until the
	 * fund-company response arrives, and null again if that response fails to parse.
	 */
	public static List fundCompanies = null;
	
	public static MyAccountOperation accountOperation = null;
	
	
	public static HexinFundDataBase getFundDataBase() {
		return MiddleProxy.fundDataBase;
	}
	
	public static void init(BankFinancingApplication app) {
		application = app;
					
		// 初始化请求管理器
		requestManager = new RequestManager();
		// The static init runs in addition to creating the instance. onExit calls the matching
		// static release.
		RequestManager.init();
		
		// 请求基金公司信息
		requestFundCompany();
		
		FundTradeUtil.sendHeartbeat(app);
		
		// 读取保存的版本号，不存在时视为首次启动
		{		
			String newVersionEnvSP = "version_code_sp_name";
			String newVersionEnvKey = "version_code_sp";
			
			// -1 is the default returned when no value is stored, so it marks a first launch.
			int newVersionCode = -1;
			
			if(newVersionEnvSP == null || "".equals(newVersionEnvSP) 
					|| newVersionEnvKey == null || "".equals(newVersionEnvKey)) {
				AppLog.debug();
			} else {
				SharedPreferences sp = app.getSharedPreferences(newVersionEnvSP, Context.MODE_PRIVATE);
				if (sp != null) {
					newVersionCode = sp.getInt(newVersionEnvKey, -1);
				}
			}
			
			// Example: a stored code of 57 gives false, while a missing key gives -1 and therefore
			// true. This block only reads the code and writes nothing back.
			firstLaunch = newVersionCode == -1;
		}		
	}
	
	/**
	 * The manager is created on demand, so requests also work before init or after onExit. A null
	 * callback or a null or empty URL returns silently, and no callback method is invoked.
	 */
	public static void sendRequest(RequestCallback req, String protocalledBuffer) {
		if (requestManager == null) {
			requestManager = new RequestManager();
		}

		if (req == null || protocalledBuffer == null || protocalledBuffer.length() == 0) return;

		requestManager.sendRequest(req, protocalledBuffer);
	}
	
	/**
	 * 设置账户相关的各种查询命令对象。
	 * @param aOpr
	 */
	public static void setAccountOperation(MyAccountOperation aOpr) {
		accountOperation = aOpr;
	}
	
	public static void showPush(PushItem item) {
		// Only a BaseActivity can show the push dialog. With any other foreground activity, or
		// none, the push is not shown.
		Activity current = BankFinancingApplication.instance.getCurrentActivity();
		if (current instanceof BaseActivity) {
			BaseActivity pt = (BaseActivity) current;
			pt.showPushDialog(item);
		}
	}
	
	public static void handlePush(PushItem item, Activity activity) {
		// The PushProtocol is created on first use and reused for every later push.
		if(pushProtocol == null) {
			pushProtocol = new PushProtocol();
		}
		pushProtocol.protocol(item, activity);
	}
	
	/**
	 * 请求分享接口
	 * @param userId
	 */
	public static void requestShareUrl(String userId) {
		// userId is inserted with %s without encoding, and a null userId becomes the text "null".
		String protocalledBuffer = String.format("http://app.example/hongbao/share.php?userid=%s", userId);
		// ShareUrlRequestCallback ignores every outcome, so only sending the request has an
		// effect.
		RequestCallback request = new ShareUrlRequestCallback();
		MiddleProxy.sendRequest(request, protocalledBuffer);
	}
	
	public static void notifyPush(String message, Context context, PushMessage pushMessage) {
		if(pushManager == null) {
			pushManager = new PushManager();
		}
		pushManager.pushNotify(message, context, pushMessage);
	}
	
	/**
	 * 
	 * 设置分享标志
	 * 
	 */
	public static void setShareFlag(boolean flag) {
		shareFlag = flag;
	}
	
	/**
	 * Decodes UTF-8 JSON such as [{"orgid":"7","shortname":"A","namesign":"a"}] into one
	 * FundCompany per element. Missing keys become "" through optString. Malformed JSON, or a top
	 * level that is not an array, raises JSONException, and the method returns null.
	 */
	static List parseFundCompanies(byte[] data){	
		try{
			String response = new String(data, "utf-8");
			List scs = new ArrayList();
			JSONArray detailsArr = new JSONArray(response);
			for (int i = 0; i < detailsArr.length(); i++) {
				FundCompany company = new FundCompany();
				JSONObject jo = detailsArr.getJSONObject(i);
				company.setOrgid(jo.optString("orgid"));
				company.setShortname(jo.optString("shortname"));
				company.setNamesign(jo.optString("namesign"));
				scs.add(company);
			}
				
			return scs;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * 
	 * 获取分享标志
	 * 
	 */
	public static boolean getShareFlag() {
		return shareFlag;
	}
	
	/**
	 * 得到账户信息操作对象。
	 */
	public static synchronized MyAccountOperation getAccountOperation() {
		if(accountOperation != null) {
			return accountOperation;
		} else {
			return null;
		}
	}
	
	/**
	 * 初始化银行数据Bitmap缓存服务
	 */
	public static void initBankBitMapCache() {
		bankBitmapCache.init();
	}
	
	/**
	 * 初始化基金数据Bitmap缓存服务
	 */
	public static void initFundBitMapCache(Context ctx) {
		fundBitmapCache.init(ctx);
	}

	/**
	 * 退出时所有请求的关闭以及资源清理
	 */
	public static void onExit() {
		// Does nothing when no manager exists, so a second call, or a call before init, has no
		// effect.
		if(requestManager!=null) {
			RequestManager.release();
			/* 关闭http响应缓存 */
			try{
				// Any exception from closing the cache is caught, so requestManager is still
				// cleared below.
				HttpResponseCache cache = HttpResponseCache.getInstalled();
				if (cache != null) {
					cache.close();
				}
			}catch (Exception e) {
				StringBuilder buffer = new StringBuilder();
				buffer.append("HttpTools_close:");
				buffer.append("Failed to close:");
				buffer.append(e);
				AppLog.error();
			}	
			// With the field cleared, a later sendRequest builds a fresh manager.
			requestManager = null;
		}
	}
	
	/**
	 * 请求基金公司信息
	 */ 
	public static void requestFundCompany() {
		// The reply goes to FundCompanyRequestCallback, which replaces fundCompanies.
		String RESFUNDGS_PROTOCOL = "http://app.example/mInterface/jjgs.txt";
		RequestCallback callback = new FundCompanyRequestCallback();
		sendRequest(callback, RESFUNDGS_PROTOCOL);
	}

	/**
	 * Unlike the rest of the class, these are instance methods, so callers need a MiddleProxy
	 * object.
	 */
	public void dismissToast() {
		CustomToast.dismissCurrent();
	}
	
	public void setTabVisiable(Integer visiability) {
		// tabGroup is a static field of IFundTabActivity. When it is null, the call does nothing.
		if (IFundTabActivity.tabGroup != null) {
			IFundTabActivity.tabGroup.setVisibility(visiability);
		}
	}
	
	public void showWaitingToast(Context ctx) {
		String content = ctx.getResources().getString(R.string.loading);
		CustomToast.makeCustomView(ctx).show();
	}
}
