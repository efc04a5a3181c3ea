/*
 * Fetches the message-center list and marks each message read or unread against local storage.
 * requestMessages builds a GET url from device id, encrypted customer id and operator channel,
 * stores the MessageCenterListener and sends through MiddlewareProxy with itself as the
 * ResponseListener. onResponse decodes the body as UTF-8 JSON, parseMessages turns it into
 * MessageCenterBeans, and processMessages marks a message read when the database already holds its
 * id. saveMessage is the call that stores a message, and so marks it read.
 */
package com.evtanix.android.fundtrade.protocol;

import android.content.Context;

import com.evtanix.android.fundtrade.util.DeviceInfo;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.util.FundTradeUtil;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.obj.MessageCenterBean;
import com.evtanix.android.fundtrade.obj.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心数据请求
 *
 */
public final class MessageCenterProtocol implements ResponseListener {

	/**
	 * 消息中心监听器
	 */
	private MessageCenterListener listener = null;

	
	/**
	 * 数据解析，传一个json数组过来，解析成list
	 * 
	 * @param messagesJson 消息中心json数据
	 * @return list，解析失败时为null
	 */
	private static List parseMessages(String messagesJson) {
		
		// 解析消息列表
		try {
			// The text must be a JSON array; an object or malformed text makes the method return
			// null. Missing fields become empty strings through optString.
			JSONArray messagesJsonArr = new JSONArray(messagesJson);
			List messages = new ArrayList();
			for (int i = 0; i < messagesJsonArr.length(); i++) {
				JSONObject rootObj = messagesJsonArr.optJSONObject(i);
				MessageCenterBean messageCenterBean = new MessageCenterBean();
				// Ids are prefixed with the customer id, so customer "42" and message "7" give
				// "427" and read state is kept per customer.
				messageCenterBean.setId(FundTradeActivity.custId + rootObj.optString("id"));
				messageCenterBean.setTime(rootObj.optString("time"));
				messageCenterBean.setTitle(rootObj.optString("title"));
				messageCenterBean.setContent(rootObj.optString("content"));
				messageCenterBean.setAction(rootObj.optString("action"));
				messages.add(messageCenterBean);
			}
			return messages;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * 保存消息中心 消息到本地
	 *
	 * @param messageCenterBean
	 */
	public static void saveMessage(MessageCenterBean messageCenterBean) {
		// A null bean is only logged.
		if (messageCenterBean == null) {
			// 异常
			LogUtil.stop();
		} else {
			MiddleProxy.fundDataBase.saveObjectToDb("financing",
					messageCenterBean, messageCenterBean.getId());
		}
	}

	/**
	 * 处理远程发送过来的消息List，将已读消息标记为已读
	 * 
	 * @param remoteMessages
	 * 
	 */
	private void processMessages(List remoteMessages) {

		// A null or empty list goes to the listener unchanged.
		if (remoteMessages == null || remoteMessages.size() == 0) {
			if (listener != null) {
				listener.onMessagesLoaded(remoteMessages);
			}
			return;
		}

		List messages = new ArrayList();
		// 将remoteMessages里面已读消息找出来
		for (Iterator iterator = remoteMessages.iterator(); iterator.hasNext();) {
			MessageCenterBean msgBean = (MessageCenterBean) iterator.next();
			// 如果数据库中没有对应id的消息，则为未读消息
			if ((MessageCenterBean) MiddleProxy.fundDataBase.getObject("financing", msgBean, msgBean.getId()) == null) {
				msgBean.setRead(false);
			} else {
				msgBean.setRead(true);
			}
			messages.add(msgBean);
		}
		if (listener != null) {
			listener.onMessagesLoaded(messages);
		}
	}

	/**
	 * 请求消息中心的数据
	 * 
	 * @param context
	 * @param listener 监听器
	 */
	public void requestMessages(Context context, MessageCenterListener listener) {
		RequestParams params = new RequestParams();


		// The first element from DeviceInfo opens the query with '?', and later parameters use
		// '&'; none of the values are URL-encoded here.
		String deviceid = "?deviceid=" + DeviceInfo.getDeviceIdentity(context)[0];
		String getCustid = FundTradeUtil.getCustId(context);
		String custid = "&custid=" + FundTradeUtil.encryptCustId(getCustid);
		String operator = "&operator=" + Validator.getOperatorChannel(context);
		String tempURL = "https://fund.service.example/interface/Customhome/message" + deviceid + custid
				+ operator;
		String ret = tempURL + "&page=1" + "&count=20";
		params.url = ret;

		// isNeedToken false means MiddlewareProxy adds no device keys; with method 0 (GET) and an
		// empty params map, no further query is appended.
		params.isNeedToken = false;
		params.method = 0;
		params.params = new HashMap();
		// Set first, so callbacks made synchronously inside sendRequest, such as the offline
		// failure, reach this caller.
		this.listener = listener;
		MiddlewareProxy.sendRequest(params, this, context);
	}

	/**
	 * 数据请求结果回调
	 * 
	 */
	@Override
	public void onResponse(byte[] data, String handlerKey) {
		// A null body produces no callback at all.
		if (data != null) {
			try {
				String messagesJson = new String(data, "utf-8");
				List messages = parseMessages(messagesJson);
				// A parse failure reaches the listener as onMessagesLoaded(null), not as onError.
				if (messages != null) {
					processMessages(messages);
				} else {
					if (listener != null) {
						listener.onMessagesLoaded(messages);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
			}
		}
	}

	/**
	 * Every transport failure, the synchronous offline case included, becomes onError; handlerKey
	 * is ignored.
	 */
	@Override
	public void onFailure(String handlerKey) {
		if (listener != null) {
			listener.onError();
		}
	}

}
