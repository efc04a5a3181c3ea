/*
 * Static front end for network requests, plus process-wide session state. sendRequest and
 * sendRequestChecked add device identity fields to token-requiring requests and pass them to one
 * shared RequestManager. The checked variant also enforces a ten-minute idle timeout that logs the
 * user out and shows LoginFragment. The other statics hold token, user, city, session and retry
 * values that reset() clears; login-required state lives in memory or in the "login" preferences,
 * depending on keep_live_state.
 */
package com.evtanix.android.fundtrade.protocol;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.RequestManager;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.fragment.LoginFragment;
import com.evtanix.android.fundtrade.obj.City;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.android.fundtrade.view.PatternCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 代理类,负责协议请求调度工作
 */
public final class MiddlewareProxy {

	/**
	 * One manager, and so one thread pool and one response cache, for the whole process.
	 */
	private static RequestManager requestManager = new RequestManager();

	public static ProxyListener listener = null;

	/**
	 * Time of the last checked request in milliseconds; 0 means the idle clock is not running.
	 */
	private static long keepLiveTime = 0; // 保持活动时间

	private static String token = null;

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		MiddlewareProxy.token = token;
	}

	public static void setRetryCount(int count) {
		retryCount = count;
	}

	private static String userId = null;

	private static boolean needLogin = true;

	private static HashMap extraParams = null;

	private static String customerId = "";


	/**
	 * 当前城市
	 */
	private static City currentCity = null;

	private static String operatorName = "";

	private static JSONObject userInfo = null;

	private static String pendingToken = null;

	private static String sessionId = null;

	private static int retryCount = 0;

	private static Map extras = null;

	public static void setCurrentCity(City currentCity) {
		MiddlewareProxy.currentCity = currentCity;
	}

	/**
	 * 是否已经进入保持活跃状态，也就是不再进行超时判断退出
	 */
	private static boolean keepLiveState = false;

	public static PatternCallback dialog = null;

	/**
	 * 开关标记
	 */
	public static boolean enabled = true;

	/**
	 * 设置退出登录状态：保持登录状态时写入SP，否则保存在内存中
	 * @param context
	 * @param bool
	 */
	public static void setLogoutState(Context context,boolean bool) {
		// keep_live_state is reread on each call: when it is set, the flag goes to the "login"
		// preferences, otherwise to the in-memory needLogin, which reset() returns to true.
		keepLiveState = PreferenceUtil.getBoolean(context, "login", "keep_live_state");
		if (keepLiveState) {
			PreferenceUtil.putValue(context, "is_logout", bool, "login");
		} else {
			needLogin = bool;
		}
	}

	public static void setUserInfo(JSONObject userInfo) {
		MiddlewareProxy.userInfo = userInfo;
	}

	public static void setExtras(Map extras) {
		MiddlewareProxy.extras = extras;
	}

	public static boolean isLoginRequired(Context context) {
		// Gesture mode 1 never requires login; otherwise the stored is_logout flag (default true)
		// or the in-memory flag decides.
		int mode = PreferenceUtil.getInt(context,"sp_hexin","use_gesture_pwd");
		if(mode==1){//使用手势密码时不需要重新登录
			return false;
		}else{
			keepLiveState = PreferenceUtil.getBoolean(context, "login", "keep_live_state");
			if (keepLiveState) {
				return context.getSharedPreferences("login",
						Context.MODE_PRIVATE).getBoolean("is_logout", true);
			} else {
				return needLogin;
			}
		}
	}

	public static void sendRequest(RequestParams requestParams,
			ResponseListener listener, Context context) {

		// Only requests with isNeedToken get key1 and key2 from DeviceInfo, overwriting any
		// earlier values; a null params map is created first.
		if(requestParams != null && requestParams.isNeedToken){
			if(requestParams.params == null){
				requestParams.params = new HashMap();
			}
			String[] deviceInfo = DeviceInfo.getDeviceIdentity(context);
			requestParams.params.put("key1", deviceInfo[0]);
			requestParams.params.put("key2", deviceInfo[1]);
		}
		requestManager.sendRequest(requestParams, listener, context);
	}

	public static boolean sendRequestChecked(RequestParams requestParams,
			ResponseListener listener, Activity activity,
			boolean isCheckLogin) {

		if(requestParams != null && requestParams.isNeedToken){
			if(requestParams.params == null){
				requestParams.params = new HashMap();
			}
			String[] deviceInfo = DeviceInfo.getDeviceIdentity(activity);
			requestParams.params.put("key1", deviceInfo[0]);
			requestParams.params.put("key2", deviceInfo[1]);
		}
		// The return value is true only when the timeout redirected to login without sending;
		// false means the request was passed to RequestManager, or that activity was null.
		if (isCheckLogin) {
			if (activity == null) {
				// 需要context作为参数
				Log.d("MiddlewareProxy", "FundTrade request context is null");
				return false;
			}
			
			keepLiveState = PreferenceUtil.getBoolean(activity, "login", "keep_live_state");
			int mode = PreferenceUtil.getInt(activity,"sp_hexin","use_gesture_pwd");
			// The timeout applies only when keep-live is off and gesture mode is 0 or -1.
			if (!keepLiveState && (mode == 0 || mode == -1)) {
				long nowTime = DateUtil.currentTimeMillis();
				// 600000 ms is ten minutes: a previous request at t and this one at t+600001 times
				// out. A keepLiveTime of 0 means this first checked request only starts the clock.
				if (MiddlewareProxy.keepLiveTime > 0
						&& ((nowTime - MiddlewareProxy.keepLiveTime) > 600000L)) { // 距上次请求超过10分钟后，需要重新登录
					MiddlewareProxy.keepLiveTime = 0;
					Log.d("MiddlewareProxy", "it is time out");
					// 交易模块处理时间超时时就交给交易本身处理
					if (!(activity instanceof FundTradeActivity)) {
						FundTradeUtil.logout(activity);
						FundTradeUtil.enableAllFlags();
						// 在此处跳转到重新登录的界面
						FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
						if (fm.findFragmentByTag("login") == null) {
							Bundle bundle = new Bundle();
							bundle.putString("process", "login_myaccount");
							FragmentTransaction ft = fm.beginTransaction();
	
							LoginFragment loginfragment = new LoginFragment();
							loginfragment.setArguments(bundle);
							ft.replace(R.id.content, loginfragment);
							ft.commitAllowingStateLoss();
						} else {
							fm.popBackStack("login", 0);
						}
						return true;
					}
	
				}
				MiddlewareProxy.keepLiveTime = nowTime;
			}
		} else {
			// 没有checklogin字段表示不具有登录状态
			MiddlewareProxy.keepLiveTime = 0;
		}

		requestManager.sendRequest(requestParams, listener, activity);

		return false;
	}


	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		MiddlewareProxy.userId = userId;
	}

	public static void clearRequestCache() {
		requestManager.clearCache();
	}

	public static void setSessionId(String sessionId) {
		MiddlewareProxy.sessionId = sessionId;
	}

	public static JSONObject getUserInfo() {
		return userInfo;
	}


	public static void setCustomerId(String customerId) {
		MiddlewareProxy.customerId = customerId;
	}

	public static void clearPendingToken() {
		MiddlewareProxy.pendingToken = null;
	}


	public static void setOperatorName(String operatorName) {
		MiddlewareProxy.operatorName = operatorName;
	}


	public static String getSessionId() {
		return sessionId;
	}

	public static int getRetryCount() {
		return retryCount;
	}

	public static Map getExtras() {
		return extras;
	}

	public static City getCurrentCity() {
		return currentCity;
	}

	public static String getCustomerId() {
		return customerId;
	}


	public static String getOperatorName() {
		return operatorName;
	}

	/**
	 * Leaves the request cache, extras, userInfo, listener and enabled untouched; customerId and
	 * operatorName become null rather than their initial empty strings.
	 */
	public static void reset() {
		token = null;
		userId = null;
		keepLiveState = false;
		needLogin = true;
		keepLiveTime = 0; // 保持活动时间
		pendingToken = null;
		retryCount = 0;
		sessionId = null;
		ResponseCode.resetFlag = true;
		currentCity = null;
		customerId = null;
		operatorName = null;
	}


}
