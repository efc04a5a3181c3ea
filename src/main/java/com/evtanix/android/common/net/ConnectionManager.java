/*
 * Builds request packets and sends them over a single Socket session, reconnecting when none
 * exists. Each send method builds text with RequestTextBuilder and wraps it with
 * createRequestInfo. sendRequest then assigns the next package id, frames header, text and data
 * into one buffer, records the request in a check list of at most 20 entries and passes it to
 * sendBuffer. Replies and failures return through ConnectionDataHandler. Listeners are bound when
 * a session is created, so setSessionStatusListener must precede connectServer.
 */
package com.evtanix.android.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.util.HXDataOutputStream;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushSetting;
import com.evtanix.android.pushservice.util.PushFileManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ConnectionManager {

	private static final String TAG = "ConnectionManager";
	/**
	 * Cap on packageCheckList; requestInfoCheckIn drops the oldest entry once this many are held.
	 */
	private static final int MAX_COUNT = 20;

	private Session mSession = null;
	/**
	 * ORed into every request subtype by createRequestInfo, e.g. subtype 3 becomes 0x10000003;
	 * setTextCharset affects only requests created afterwards.
	 */
	private int mCharsetFlag = 0x10000000;
	/**
	 * Recent RequestInfo objects in send order, oldest at index 0, looked up by package id.
	 */
	private Vector packageCheckList = new Vector();
	ReceiveDataParser mReceiveDataParser = new ReceiveDataParser(this);
	protected int mPackageId;
	ReceivedDataHandler mReceivedDataHandler = null;

	/**
	 * Copied into each new session in createAndOpenSession, so a change takes effect only on the
	 * next connect.
	 */
	private SessionStatusListener mSessionStatusListener = null;
	private SessionDataHandler mSessionDataHandler = new ConnectionDataHandler(
			this);

	private void createAndOpenSession() {
		mSession = new Socket();
		mSession.setSessionDataListener(mSessionDataHandler);
		mSession.setSessionStatusListener(this.mSessionStatusListener);
		mSession.setUsedIP(ServerManager.getServerIp());
		mSession.setPort(ServerManager.getServerPort());
		mSession.setServerAddressType(ServerManager.getUsedNetType());
		mSession.openSession(true);
		Logcat.d(TAG, "链接服务器信息 ： " + ServerManager.getServerIp() + " ; " +ServerManager.getServerPort());
	}

	private RequestInfo createRequestInfo(int type, int flag, int subtype,
										  String askText) {
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.setType(type);
		requestInfo.setFlag(flag);
		requestInfo.setSubtype(subtype | this.mCharsetFlag);
		if (askText != null) {
			requestInfo.setAskText(askText);
		}
		return requestInfo;
	}

	/**
	 * Synchronized so concurrent senders get distinct ids; ids start at 1 because the counter
	 * starts at 0 and is incremented first.
	 */
	private synchronized int generateRequestPackageId(RequestInfo info) {
		this.mPackageId++;
		return this.mPackageId;
	}

	final boolean isInPackageCheckList(int requestId) {
		RequestInfo info;
		if (packageCheckList != null
				&& packageCheckList.size() > 0) {
			for (int i = packageCheckList.size() - 1; i >= 0; i--) {
				info = (RequestInfo) packageCheckList
						.get(i);
				if (info == null || info.getPackageId() != requestId) {
					continue;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isNetworkAvailable() {
		try {
			Context context = PushSetting.getInstance().getContext();
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = manager.getActiveNetworkInfo();
			if ((netInfo != null) && netInfo.isConnected()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	private void requestInfoCheckIn(RequestInfo requestInfo) {
		if (packageCheckList != null) {
			// With 20 entries held, adding a 21st first removes the oldest, so the size never
			// exceeds MAX_COUNT.
			if (packageCheckList.size() >= MAX_COUNT) {
				packageCheckList.remove(0);
			}

			packageCheckList.add(requestInfo);
		}
	}

	private void sendRequest(RequestInfo requestInfo) {
		if (requestInfo == null) {
			return;
		}
		// With no session the request is not queued: the call only starts a reconnect and this
		// request is dropped.
		if (this.mSession == null) {
			disconnectServer();
			connectServer();
			return;
		}
		byte[] data = requestInfo.getDataBuffer();
		MiniDataHead miniDataHead = new MiniDataHead();
		String askText = requestInfo.getAskText();
		int packageId = generateRequestPackageId(requestInfo);
		int textLen = 0;
		if (askText != null) {
			textLen = askText.getBytes().length;
		}
		int dataLen = 0;
		if (data != null) {
			dataLen = data.length;
		}
		miniDataHead.setSubtype(requestInfo.getSubtype());
		miniDataHead.setFlag(requestInfo.getFlag());
		miniDataHead.setTextLength(textLen);
		miniDataHead.setDataLength(dataLen);
		miniDataHead.setId(packageId);
		// Request type is ORed onto whatever type MiniDataHead already carries rather than
		// replacing it.
		miniDataHead.setType(miniDataHead.getType() | requestInfo.getType());
		byte[] miniDataHeadBuffer = null;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		HXDataOutputStream headStream = new HXDataOutputStream(buffer);
		// Buffer layout is header first, then ask text bytes, then data bytes.
		miniDataHead.write(headStream, packageId);
		try {
			if (askText != null && askText.length() > 0) {
				headStream.write(askText.getBytes());
			}
			if (data != null && data.length > 0) {
				headStream.write(data);
			}
			miniDataHeadBuffer = buffer.toByteArray();
		} catch (IOException e) {

		} finally {
			try {
				headStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The id is recorded and the request checked in before sending, so the check list already
		// holds it when a reply for this id is looked up.
		requestInfo.setPackageId(packageId);
		requestInfoCheckIn(requestInfo);
		sendBuffer(miniDataHeadBuffer, requestInfo.isNeedWaitAck(),
				requestInfo.getSubtype(), requestInfo.getPackageId());
	}

	public void connectServer() {
		Logcat.d(TAG, "连接服务器");
		// Always drops any existing session first, so at most one session is open per manager.
		disconnectServer();
		if (isNetworkAvailable()) {
			createAndOpenSession();
		} else {
			Logcat.d(TAG, "没有网络");
			// Without network no session is opened; a heartbeat is scheduled through
			// CommunicationManager instead, if one exists.
			if (CommunicationManager.getInstance() != null) {
				Logcat.d(TAG, "没有网络，设置心跳");
				CommunicationManager.getInstance().addHeartbeatToSystem();
			}
		}
	}

	public void delRequestInfoInPackageCheckList(int requestId) {
		if (packageCheckList != null) {
			// Iterates backwards so removing index i does not shift entries not yet visited; every
			// entry with the id is removed, not just the first.
			for (int i = packageCheckList.size() - 1; i >= 0; i--) {
				RequestInfo info = (RequestInfo) packageCheckList.get(i);
				if (info != null && info.getPackageId() == requestId) {
					packageCheckList.remove(i);
				}
			}
		}
	}

	public void disconnectServer() {
		if (mSession != null) {
			// Listeners are detached before closing, so events from the closing session no longer
			// reach this manager or its data handler.
			mSession.setSessionDataListener(null);
			mSession.setSessionStatusListener(null);
			mSession.closeSession();
			mSession = null;
			Logcat.d( TAG,"释放session");
		}
	}

	public int getCharsetFlag() {
		return this.mCharsetFlag;
	}

	public RequestInfo getRequestInfoFromPackageList(int requestId) {
		RequestInfo info = null;
		if (packageCheckList != null
				&& packageCheckList.size() > 0) {
			// Newest match wins if an id appears more than once; returns null when absent.
			for (int i = packageCheckList.size() - 1; i >= 0; i--) {
				info = (RequestInfo) packageCheckList
						.get(i);
				if (info == null || info.getPackageId() != requestId) {
					continue;
				}
				return info;
			}
		}
		return null;
	}

	public Session getmSession() {
		return mSession;
	}

	/**
	 * True whenever a session object exists, whether or not it has connected.
	 */
	public boolean isSessionExit() {
		return mSession != null;
	}

	public void sendAddTagRequest(String appId, String tag) {
		String requestText = RequestTextBuilder.buildAddTagRequestText(appId,
				tag);
		if (requestText != null) {
			Logcat.d(TAG,"发送添加标签数据 ：" + requestText);
			// Type 0x00080000 and flag 0x0000ff00 are shared by the auth, bind, unbind and tag
			// requests, which differ only by subtype: 0 auth, 1 bind, 2 unbind, 3 add tag, 4
			// delete tag.
			RequestInfo requestInfo = createRequestInfo(0x00080000, 0x0000ff00,
					3, requestText);
			requestInfo.setAppId(appId);
			sendRequest(requestInfo);
		}
	}

	public void sendAuthAppRequest(String appId, String token, String s,
			String s1) {
		String requestText = RequestTextBuilder.buildAuthRequestText(appId,
				token, s, s1);
		if (requestText != null) {
			Logcat.d(TAG, "发送认证信息：" + requestText);
			RequestInfo requestInfo = createRequestInfo(0x00080000, 0x0000ff00,
					0, requestText);
			sendRequest(requestInfo);
		}
	}

	public void sendBindAllAppRequest(ClientManager clientManager) {
		// Nothing is sent when the manager is null or has no clients.
		if (clientManager != null && clientManager.getClients() != null
				&& clientManager.getClients().size() > 0) {
			String requestText = RequestTextBuilder
					.buildBindAllRequestText(clientManager);
			if (requestText != null) {
				Logcat.d(TAG, "发送绑定all请求，请求数据为： " + requestText);
				RequestInfo requestInfo = createRequestInfo(0x00080000,
						0x0000ff00, 1, requestText);
				sendRequest(requestInfo);
			}
		}
	}

	public void sendBindAppRequest(Client client) {
		String requestText = RequestTextBuilder.buildBindRequestText(client);
		if (requestText != null) {
			Logcat.d(TAG, "发送绑定请求，请求数据为： " + requestText);
			RequestInfo requestInfo = createRequestInfo(0x00080000, 0x0000ff00,
					1, requestText);
			requestInfo.setAppId(client.getAppId());
			sendRequest(requestInfo);
		}
	}

	public void sendBuffer(byte[] miniDataHeadBuffer, boolean needWaitAck,
						   int subType, int packageId) {
		if (mSession != null) {
			try {
				// Locked on the session object so concurrent sends do not interleave on it.
				synchronized (this.mSession) {
					mSession.send(miniDataHeadBuffer, needWaitAck, subType,
							packageId);
				}
			} catch (NullPointerException ex) {

			}
		}
	}

	public void sendDelTagRequest(String appId, String tag) {
		String requestText = RequestTextBuilder
				.buildDelTagRequestText(appId, tag);
		Logcat.d(TAG, " ####sendDelTagRequest=" + requestText);
		if (requestText != null) {
			RequestInfo requestInfo = createRequestInfo(0x00080000, 0x0000ff00,
					4, requestText);
			requestInfo.setAppId(appId);
			sendRequest(requestInfo);
		}
	}

	public void sendFeedBackRequest(String s, String content, String s2,
			String s3) {
		String requestText = RequestTextBuilder.buildFeedBackRequestText(s,
				content, s2, s3);
		if (requestText != null) {
			// Not sent here: the text is written to a file and sent by a later
			// sendHeartBeatRequest when the network is up.
			PushFileManager
					.wirtePushCount(
							PushSetting.getInstance()
									.getContext(),
							requestText);
			Logcat.d( TAG,"缓存回馈");
		}
	}

	public void sendHeartBeatRequest() {
		Logcat.d( TAG,"发送一个心跳包");
		RequestInfo heartbeatInfo = createRequestInfo(0x00090000, 0x0000ff00,
				0, null);
		sendRequest(heartbeatInfo);
		// The heartbeat goes first and may only trigger a reconnect if no session exists; cached
		// feedback then goes out as type 0x00060000, and only with a network.
		if (isNetworkAvailable()) {
			String readerPushCount = PushFileManager
					.readerPushCount(PushSetting.getInstance()
							.getContext());
			if (readerPushCount != null) {
				RequestInfo feedbackInfo = createRequestInfo(0x00060000,
						0x0000ff00, 0, readerPushCount);
				sendRequest(feedbackInfo);
				Logcat.d( TAG,"发送缓存回馈");
			}
		}
	}

	public void sendUnBindAppRequest(String appId) {
		String requestText = RequestTextBuilder.buildUNBindRequestText(appId);
		if (requestText != null) {
			Logcat.d( TAG," ####sendUnBindAppRequest=" + requestText);
			RequestInfo requestInfo = createRequestInfo(0x00080000, 0x0000ff00,
					2, requestText);
			requestInfo.setAppId(appId);
			sendRequest(requestInfo);
		}
	}

	public void setSessionStatusListener(
			SessionStatusListener sessionStatusListener) {
		this.mSessionStatusListener = sessionStatusListener;
	}

	public void setTextCharset(int charset) {
		this.mCharsetFlag = charset;
	}

	public void setmReceivedDataHandler(
			ReceivedDataHandler mReceivedDataHandler) {
		// ConnectionDataHandler reads this field directly; with null, parsed packets are
		// discarded.
		this.mReceivedDataHandler = mReceivedDataHandler;
	}

}
