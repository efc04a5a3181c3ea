/*
 * Holds one push payload as four strings (app id, uid, message body, extra data) and carries it
 * across Android Parcels. The body is JSON, and the app id, push id and result code are read from
 * it on request. writeToParcel and PushMessageCreator must agree on field order.
 */
package com.evtanix.android.pushservice.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtanix.android.pushservice.util.PushUtils;

import org.json.JSONObject;

public class PushMessage implements Parcelable{

	
	/**
	 * Rebuilds instances through PushMessageCreator, which reads the four strings back in the
	 * order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new PushMessageCreator();

	String appId;
	String uid;
	String msg;
	String extraData;


	@Override
	public int describeContents() {
		return 0;
	}

	public String getAppId() {
		return appId;
	}


	/**
	 * Returns the stored appId when PushUtils.isNullString(appId) is false. Otherwise it parses
	 * msg and takes its "APPID" key, caching the value in the field so later calls skip parsing.
	 * Malformed JSON, a missing key or a null msg gives null.
	 */
	public String getAppIdFromMsg() {

		if(!PushUtils.isNullString(appId)){
			return appId;
		}
		else if(msg != null){
			try {
				JSONObject obj = new JSONObject(msg);
				String appId = obj.getString("APPID");
				if (!PushUtils.isNullString(appId)) {
					this.appId = appId;
					return this.appId;
				}

			} catch (Exception e) {
			}

		}
		return null;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Parses msg again on every call, with no caching. Any parse failure or missing "ID" key gives
	 * null.
	 */
	public String getPushIdFromMsg() {

		if (msg != null) {
			try {
				JSONObject obj = new JSONObject(msg);
				String pushId = obj.getString("ID");
				if(!PushUtils.isNullString(pushId)){
					return pushId;
				}

			} catch (Exception e) {

			}
		}
		return null;
	}
	
	public String getUid() {
		return uid;
	}

	/**
	 * For example {"CODE":0} gives true, while {"CODE":1}, a missing or non-integer CODE, or a
	 * null msg give false.
	 */
	public boolean isResultSuccess(){
		
		if(msg != null){
			try {
				JSONObject obj = new JSONObject(msg);
				int resultCode = obj.getInt("CODE");
				if(resultCode == 0){
					return true;
				}
			} catch (Exception e) {
			} 			
		}
		return false;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(appId);
		parcel.writeString(uid);
		parcel.writeString(msg);
		parcel.writeString(extraData);
	}

}
