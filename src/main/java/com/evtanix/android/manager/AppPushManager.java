/*
 * Fetches a one-off push message from a web endpoint and shows it as a system notification at most
 * once per push id. readWebConfig sends a URL carrying the device id, customer id and operator
 * channel through MiddleProxy, with a PushConfigReceiver built around this manager as the
 * callback. dealwithWebConfig parses the JSON reply. Every record is saved under the fixed app id,
 * so the database remembers only the latest pushId, and a push is shown when that stored pushId
 * differs. Showing a push stores it, records statistics events and posts notification 1000, which
 * replaces any earlier push notification.
 */
package com.evtanix.android.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.evtanix.android.bank.IFundTabActivity;
import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.sdk.agent.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次性app推送消息解析
 */
public class AppPushManager {

	private static final String TAG = "AppPushManager";
	/**
	 * app的id
	 */
	private static final String APP_PUSH_APPID = "1";
	/**
	 * 获取推送信息地址
	 */
	private static final String APP_PUSH_URL = "http://push.example/interface/Customhome/push/";

	/**
	 * 通知的震动模式
	 */
	private static final long[] VIBRATE = { 1000, 1000 };
	/**
	 * 推送通知的ID
	 */
	private static final int NOTIFACTION_PUSH_ID = 1000;

	/**
	 * 推送的url
	 */
	private String getRequestUrl(Context context, String url) {

		// Produces url?deviceid=D&custid=C&operator=O, where D is the first entry of the device
		// identity array.
		StringBuilder tempUrl = new StringBuilder();
		tempUrl.append(url).append("?").append(
				"deviceid=" + DeviceInfo.getDeviceIdentity(context)[0]).append("&")
				.append("custid=" + FundTradeUtil.getCustId(context)).append(
						"&").append(
						"operator=" + Validator.getOperatorChannel(context));
		return tempUrl.toString();
	}

	/**
	 * 获取push信息
	 *
	 * @param context
	 */
	private void readWeb(Context context) {
		/*
		 * 利用middleproxy去发送请求，传递context做承接 callback，传递requesturl
		 */
		MiddleProxy.sendRequest(new PushConfigReceiver(this, context),
				getRequestUrl(context, APP_PUSH_URL));
	}

	/**
	 * 判断当前的push是否已显示过：数据库中存在该id的push对象且pushId未发生变化时为已显示
	 *
	 * @param appPushBean
	 * @return
	 */
	private boolean isShownPush(AppPushBean appPushBean) {
		// A null bean counts as shown, so no notification is raised.
		if (appPushBean == null) {
			return true;
		}
		// Looks up the single stored record under the bean's id, which dealwithWebConfig always
		// sets to APP_PUSH_APPID.
		AppPushBean dbPushBean = (AppPushBean) MiddleProxy.fundDataBase
				.getObject("financing", appPushBean,
						appPushBean.id);
		if (dbPushBean != null) {
			// Same pushId means already shown; a different one, for example stored 7 against
			// received 8, means show it.
			return dbPushBean.getPushId().equals(appPushBean.getPushId());
		} else {
			return false;
		}
	}

	/**
	 * 点击push事件
	 *
	 * @param context
	 * @param describe
	 */
	public static void onPushClickEvent(Context context, String describe) {
		// A JSONException from put is swallowed so the click handling that follows is not
		// interrupted.
		try {
			JSONObject js = new JSONObject();
			js.put("describe", describe);
			EventTracker.onEvent(context, "2602", js);
		} catch (JSONException e) {
		}
	}

	private void onPushReceiveEvent(Context context, AppPushBean appPushBean) {
		try {
			JSONObject js = new JSONObject();
			// A null bean still sends the receive event, with an empty payload.
			if (appPushBean != null) {
				js.put("describe", appPushBean.getStatId());
			}
			EventTracker.onEvent(context, "2601", js);
		} catch (JSONException e) {
		}
	}

	/**
	 * 解析推送配置json，未显示过的推送存库并显示通知
	 *
	 * @param configJson
	 */
	final void dealwithWebConfig(Context context, String configJson) {
		try {
			// 解析配置json
			JSONObject jsonObject = new JSONObject(configJson);
			AppPushBean appPushBean = new AppPushBean();
			// Every parsed push is keyed by the fixed app id, so the database keeps one row that
			// each new push overwrites.
			appPushBean.setId(APP_PUSH_APPID);
			// optString gives "" for a missing key, so a reply without id stores an empty pushId,
			// and a second such reply then counts as already shown.
			appPushBean.setPushId(jsonObject.optString("id"));
			appPushBean.setTitle(jsonObject.optString("title"));
			appPushBean.setContent(jsonObject.optString("content"));
			appPushBean.setAction(jsonObject.optString("action"));
			appPushBean.setStatId(jsonObject.optString("statId"));

			// 判断是否推送
			if (!isShownPush(appPushBean)) {
				// Saving comes before notifying, so the push counts as shown even if a later step
				// throws.
				saveAppPushToDb(appPushBean);
				// 推送的统计
				EventTracker.onEvent(context, appPushBean.getStatId());
				// 记录推送
				onPushReceiveEvent(context, appPushBean);
				showNotification(context, appPushBean.getPushId(),
						appPushBean.getTitle(), appPushBean.getContent(),
						appPushBean.getAction());
			}

		} catch (JSONException e) {
			// Malformed JSON shows nothing and leaves the stored record unchanged, because parsing
			// happens before any save.
			e.printStackTrace();
		}
	};

	/**
	 * 把push的记录存入到 db
	 *
	 * @param appPushBean
	 */
	private void saveAppPushToDb(AppPushBean appPushBean) {
		// Inserts when no row exists for the id, otherwise updates; an insert exception is only
		// logged.
		AppPushBean dbAppPushBean = (AppPushBean) MiddleProxy.fundDataBase
				.getObject("financing", appPushBean,
						appPushBean.getId());
		if (dbAppPushBean == null) {
			try {
				MiddleProxy.fundDataBase.saveObjectToDb(
						"financing", appPushBean,
						appPushBean.getId());
			} catch (Exception e) {
				Log.e(TAG, "SQliteConstraintException : column is not unique");
			}
		} else {
			MiddleProxy.fundDataBase.updateObject(
					"financing", appPushBean);
		}
	}

	/**
	 * 根据推送消息，显示 Notifaction
	 *
	 * @param context
	 * @param pushId
	 * @param title
	 * @param text
	 * @param uriString
	 */
	private synchronized void showNotification(Context context, String pushId,
			String title, String text, String uriString) {
		// Synchronized on this manager so concurrent deliveries build notifications one at a time.
		// Blank text falls back to app_name for the ticker only, and a blank title falls back to
		// app_name for the custom layout title.
		NotificationManager _notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		RemoteViews remoteViews;
		notification.icon = R.drawable.ic_launcher;
		String msg = "".equals(text) ? context.getResources().getString(
				R.string.app_name) : text;
		notification.tickerText = msg;
		long timeD = System.currentTimeMillis();
		notification.when = timeD;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.BLUE;
		notification.ledOnMS = 5000;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.ledOnMS = 1000;
		notification.ledOffMS = 1000;
		notification.vibrate = VIBRATE;
		// A tap opens IFundTabActivity with push_id, from=app_push and push_action extras that
		// mark where the launch came from and what it should open.
		Intent openIntent = new Intent(context, IFundTabActivity.class);
		Bundle extras = new Bundle();
		extras.putString("push_id", pushId);
		extras.putString("from", "app_push");
		extras.putString("push_action", uriString);
		openIntent.putExtras(extras);

		// A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras, so only the latest push's extras reach the activity.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				NOTIFACTION_PUSH_ID, openIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.fund_notificationbar);
		String tt = "".equals(title) ? context.getResources().getString(
				R.string.app_name) : title;
		remoteViews.setTextViewText(R.id.notification_time_title, tt);
		remoteViews.setTextViewText(R.id.dt_fund_replace_layout, text);

		notification.setLatestEventInfo(context, title, text, contentIntent);
		notification.contentView = remoteViews;
		notification.contentIntent = contentIntent;
		// Reusing NOTIFACTION_PUSH_ID means a new push replaces the previous one in the status
		// bar.
		_notificationManager.notify(NOTIFACTION_PUSH_ID, notification);
	}

	/**
	 * @param context
	 */
	public void readWebConfig(Context context) {
		// Only starts the request; the reply is handled through PushConfigReceiver.
		readWeb(context);
	}
}
