/*
 * A subclass implements the four abstract methods. onReceive reads the extras that
 * PushManager.sendCallback puts on the intent and calls the method matching the callback code, so
 * these constants must equal the values sent there.
 */
package com.evtanix.android.pushservice.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives what the push client sends to a Client's receiver: the intent names the callback in
 * EXTRA_CALLBACK, with an error code and a PushMessage where the callback takes them.
 */
public abstract class PushCallbackReceiver extends BroadcastReceiver {

	public static final String EXTRA_CALLBACK = "push_callback";
	public static final String EXTRA_ERROR_CODE = "push_error_code";
	public static final String EXTRA_MESSAGE = "push_message";

	public static final int CALLBACK_RECEIVE_MESSAGE = 1;
	public static final int CALLBACK_CONNECTED = 2;
	public static final int CALLBACK_CONNECT_FAILED = 3;
	public static final int CALLBACK_BIND_FAILED = 4;

	/**
	 * Set on each onReceive, and null until the first broadcast arrives.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Null when the intent carries no message, as for the connected callback.
		PushMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		// A missing or unknown callback code reads as 0 and calls nothing.
		switch (intent.getIntExtra(EXTRA_CALLBACK, 0)) {
			case CALLBACK_RECEIVE_MESSAGE:
				onReceiveMessage(message);
				break;
			case CALLBACK_CONNECTED:
				onConnectedPushServer();
				break;
			case CALLBACK_CONNECT_FAILED:
				onConnectPushServerFaild(errorCode, message);
				break;
			case CALLBACK_BIND_FAILED:
				onBindAppFaild(errorCode, message);
				break;
		}
	}

	public abstract void onBindAppFaild(int errorCode, PushMessage message);

	public abstract void onConnectPushServerFaild(int errorCode, PushMessage message);

	public abstract void onConnectedPushServer();

	public abstract void onReceiveMessage(PushMessage message);
}
