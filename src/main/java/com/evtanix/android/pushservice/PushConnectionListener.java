/*
 * Each event is handed to CommunicationManager's worker thread before any client is touched. The
 * clients always come from the shared PushManager.clientManager, and each callback is a broadcast
 * built with PushManager.createMessage and sent by PushManager.sendCallback.
 */
package com.evtanix.android.pushservice;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.net.CommunicationManager;
import com.evtanix.android.common.net.ConnectionManager;
import com.evtanix.android.common.net.ReceivedDataHandler;
import com.evtanix.android.common.net.SessionStatusListener;
import com.evtanix.android.common.net.StuffBaseStruct;
import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.android.pushservice.message.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns connection events and received frames into the clients' callbacks: connected binds all
 * clients; a failed connect is reported and left to the heartbeat to retry; a pushed message goes
 * to the clients of its APPID; a bind reply whose CODE is not 0 is a bind failure.
 */
final class PushConnectionListener implements SessionStatusListener, ReceivedDataHandler {

	private static final String TAG = "PushConnectionListener";
	/**
	 * Error code passed to every client's connect-failed callback.
	 */
	static final int ERROR_CONNECT = 1;
	private static final int TYPE_APP_REQUEST = 0x00080000;
	private static final int SUBTYPE_BIND = 1;

	private final ConnectionManager manager;

	PushConnectionListener(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void sessionStatusChanged(int status) {
		// Any status other than STATUS_CONNECTED is treated as a failure.
		final boolean connected = status == STATUS_CONNECTED;
		CommunicationManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (connected) {
					// The bind request for all clients goes out before any client is told it is
					// connected.
					manager.sendBindAllAppRequest(PushManager.clientManager);
				} else {
					manager.disconnectServer();
				}
				for (Client client : PushManager.clientManager.getClients()) {
					if (connected) {
						PushManager.sendCallback(client, PushCallbackReceiver.CALLBACK_CONNECTED, 0, null);
					} else {
						// The failure message carries the client's app id and uid but no text.
						PushManager.sendCallback(client, PushCallbackReceiver.CALLBACK_CONNECT_FAILED,
								ERROR_CONNECT, PushManager.createMessage(client, null));
					}
				}
			}
		});
		// Added at once on the calling thread, not queued behind the disconnect on the worker.
		if (!connected) {
			CommunicationManager.getInstance().addHeartbeatToSystem();
		}
	}

	@Override
	public void handleReceveData(final StuffBaseStruct struct) {
		// Frames without text are dropped before anything is queued.
		if (struct == null || struct.getText() == null) {
			return;
		}
		CommunicationManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Push frames are delivered. App-request frames count as bind replies when the low
				// 16 bits of their subtype equal SUBTYPE_BIND, whatever the upper bits hold. Other
				// frames are ignored.
				if (struct.getType() == StuffBaseStruct.TYPE_PUSH_MESSAGE) {
					deliver(struct.getText());
				} else if (struct.getType() == TYPE_APP_REQUEST
						&& (struct.getSubtype() & 0xffff) == SUBTYPE_BIND) {
					checkBind(struct.getText());
				}
			}
		});
	}

	private void deliver(String text) {
		// This PushMessage is only used to parse the app id out of the text.
		PushMessage probe = new PushMessage();
		probe.setMsg(text);
		String appId = probe.getAppIdFromMsg();
		Logcat.d(TAG, "push message for " + appId + ": " + text);
		for (Client client : PushManager.clientManager.getClients()) {
			// A message without an app id reaches no client. Each matching client gets its own
			// copy with its own uid, and a "receive" feedback is sent for each one.
			if (appId != null && appId.equals(client.getAppId())) {
				PushMessage message = PushManager.createMessage(client, text);
				PushManager.sendCallback(client, PushCallbackReceiver.CALLBACK_RECEIVE_MESSAGE, 0,
						message);
				PushManager.sendFeedBack(message, PushManager.FEEDBACK_RECEIVED);
			}
		}
	}

	private void checkBind(String text) {
		PushMessage reply = new PushMessage();
		reply.setMsg(text);
		// A successful reply ends here with no callback.
		if (reply.isResultSuccess()) {
			return;
		}
		// Stays -1 when the text is not JSON or has no CODE. For example, "{}" gives -1.
		int code = -1;
		try {
			code = new JSONObject(text).optInt("CODE", -1);
		} catch (JSONException e) {
			Logcat.d(TAG, "bind reply is not JSON: " + text);
		}
		String appId = reply.getAppIdFromMsg();
		for (Client client : PushManager.clientManager.getClients()) {
			// Unlike deliver, a reply without an app id is reported to every client.
			if (appId == null || appId.equals(client.getAppId())) {
				PushMessage message = PushManager.createMessage(client, text);
				PushManager.sendCallback(client, PushCallbackReceiver.CALLBACK_BIND_FAILED, code,
						message);
			}
		}
	}
}
