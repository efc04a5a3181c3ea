/*
 * Reacts to push service callbacks. Connecting sets MiddleProxy's share flag true and failing to
 * connect sets it false, and the app info screen prints this flag as push isConnected. A bind
 * failure is ignored, and each message with non-empty text goes to MiddleProxy.notifyPush.
 */
package com.evtanix.android.bank;

import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.android.pushservice.message.PushMessage;

/**
 * 
 * 类描述：消息接受器
 */
public class PushMessageReceiver extends PushCallbackReceiver {

	@Override
	public void onBindAppFaild(int errorCode, PushMessage message) {
	}

	@Override
	public void onConnectPushServerFaild(int errorCode, PushMessage message) {
		MiddleProxy.setShareFlag(false);
	}

	@Override
	public void onConnectedPushServer() {
		MiddleProxy.setShareFlag(true);
	}

	@Override
	public void onReceiveMessage(PushMessage message) {

		String msg = message.getMsg();
		if (null != msg && !"".equals(msg)) {
			MiddleProxy.notifyPush(msg, getContext(), message);
		}
	}

}
