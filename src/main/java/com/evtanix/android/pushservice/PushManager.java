package com.evtanix.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.evtanix.android.common.net.ClientManager;
import com.evtanix.android.common.net.CommunicationManager;
import com.evtanix.android.common.net.ConnectionManager;
import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.android.pushservice.message.PushMessage;

/**
 * Entry of the push client. startWork keeps the Client and connects to the push server, which
 * binds every Client and keeps the connection with heartbeats; messages and connection events
 * reach each Client's PushCallbackReceiver by broadcast. onPushClick reports a clicked message.
 * All network work runs on CommunicationManager's worker thread.
 */
public class PushManager {

	static final String FEEDBACK_RECEIVED = "receive";
	static final String FEEDBACK_CLICKED = "click";
	/** Feedback is stored first and goes out with the next heartbeat, sent this soon after. */
	private static final long FEEDBACK_DELAY = 1000;

	static final ClientManager clientManager = new ClientManager();

	public static void startWork(Context context, final Client client) {
		PushSetting.getInstance().setContext(context.getApplicationContext());
		clientManager.addClient(client);
		final CommunicationManager communication = CommunicationManager.getInstance();
		communication.execute(new Runnable() {
			@Override
			public void run() {
				ConnectionManager manager = communication.getConnectionManager();
				if (manager == null) {
					manager = new ConnectionManager();
					PushConnectionListener listener = new PushConnectionListener(manager);
					manager.setSessionStatusListener(listener);
					manager.setmReceivedDataHandler(listener);
					communication.setConnectionManager(manager);
				}
				if (manager.isSessionExit()) {
					manager.sendBindAppRequest(client);
				} else {
					// Binds every client once connected (PushConnectionListener).
					manager.connectServer();
				}
				communication.addHeartbeatToSystem();
			}
		});
	}

	public static void onPushClick(Context context, final PushMessage message) {
		if (PushSetting.getInstance().getContext() == null) {
			PushSetting.getInstance().setContext(context.getApplicationContext());
		}
		final CommunicationManager communication = CommunicationManager.getInstance();
		communication.execute(new Runnable() {
			@Override
			public void run() {
				sendFeedBack(message, FEEDBACK_CLICKED);
				communication.sendHeartbeat(FEEDBACK_DELAY);
			}
		});
	}

	static void sendFeedBack(PushMessage message, String action) {
		ConnectionManager manager = CommunicationManager.getInstance().getConnectionManager();
		if (manager != null && message != null) {
			manager.sendFeedBackRequest(message.getAppIdFromMsg(), message.getPushIdFromMsg(),
					message.getUid(), action);
		}
	}

	/**
	 * Broadcasts one callback to the client's receiver (its action, and its class as component).
	 */
	static void sendCallback(Client client, int callback, int errorCode, PushMessage message) {
		Context context = PushSetting.getInstance().getContext();
		Intent intent = new Intent(client.getMessageReceiverAction());
		intent.setClassName(context, client.getMessageReceiverName());
		intent.putExtra(PushCallbackReceiver.EXTRA_CALLBACK, callback);
		intent.putExtra(PushCallbackReceiver.EXTRA_ERROR_CODE, errorCode);
		if (message != null) {
			intent.putExtra(PushCallbackReceiver.EXTRA_MESSAGE, message);
		}
		context.sendBroadcast(intent);
	}

	static PushMessage createMessage(Client client, String msg) {
		PushMessage message = new PushMessage();
		message.setAppId(client.getAppId());
		message.setUid(client.getUid());
		message.setMsg(msg);
		return message;
	}
}
