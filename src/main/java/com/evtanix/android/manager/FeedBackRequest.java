/*
 * Checks a remote service for pending replies to the user's feedback. A request goes out only when
 * a stored preference flag allows it. Its query URL carries the app version, SDK level, device
 * model and device id, and the reply goes to a FeedBackReceiver built around this object. A reply
 * counts as positive only when its return code is "0". A static flag shared by all instances marks
 * pending feedback, and hideFeedBack clears both that flag and the stored preference.
 */
package com.evtanix.android.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackRequest {

	FeedBackRequest$OnFeedBackListener listener = null;
	static boolean isExistFeedBack = false;
	
	/**
	 * If the package lookup fails, only the fixed path and the for=bank parameter are present, so
	 * the URL carries no device details.
	 */
	private String getFeedBackUrl(Context ctx){
		PackageManager manager;
		StringBuilder urlBuilder = new StringBuilder("http://feedback.example");
		urlBuilder.append("/interface/hasSuggestBacked.php?for=bank");
		try {
		    manager = ctx.getPackageManager();
		    PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
		    urlBuilder.append("&platform=gphone");
		    urlBuilder.append("&appver=").append(info.versionName);
		    urlBuilder.append("&sdkn=").append(Build.VERSION.SDK_INT);
		    String model = null;
		    try {
				// Encoded because model names can contain spaces; if encoding fails, the type
				// parameter is sent empty.
				model = URLEncoder.encode(Build.MODEL, "utf-8");
			} catch (UnsupportedEncodingException e) {
				model = "";
				e.printStackTrace();
			}
		    urlBuilder.append("&type=").append(model);
		    urlBuilder.append("&deviceid=").append(DeviceInfo.getDeviceIdentity(ctx)[0]);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		return urlBuilder.toString();
	}
	
	private void getFeedback(final Context ctx){
		String aUrl = getFeedBackUrl(ctx);
		FeedBackReceiver feedBackReceiver = new FeedBackReceiver(this);
		MiddleProxy.sendRequest(feedBackReceiver, aUrl);
	}
	
	/**
	 * Returns false on malformed JSON or a missing return_code, as well as on any code other than
	 * "0".
	 */
	final boolean parseFeedBackJson(String json){
		boolean result = false;
		try {
			JSONObject obj = new JSONObject(json);
			String return_code = obj.getString("return_code");
			result = "0".equals(return_code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
		
	}
	

	public void setOnFeedBackListener(FeedBackRequest$OnFeedBackListener listener) {
		this.listener = listener;
	}
	
	public void requstFeedBack(Context ctx) {
		if (ctx != null && isNeedGetFeedBack(ctx)) {
			getFeedback(ctx);
		}
	}

	/**
	 * Always returns true, and writes the preference only when the flag was set.
	 */
	public static boolean hideFeedBack(Context ctx){
		if(isExistFeedBack){
			PreferenceUtil.putValue(ctx, "feedback", Boolean.valueOf(false),
					"version_code_sp_name");
			isExistFeedBack = false;
		}
		return true;
	}
	public static boolean isExistFeedBack() {
		return isExistFeedBack;
	}
	
	public static boolean isExistUpdate(Context ctx) {
		return PreferenceUtil.getBoolean(ctx, "version_code_sp_name",
				"has_update_version");
	}
	
	private boolean isNeedGetFeedBack(Context ctx) {
		return PreferenceUtil.getBoolean(ctx, "version_code_sp_name",
				"feedback");
	}
}
