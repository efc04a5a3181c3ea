package com.evtanix.android.common.net;

/**
 * A connection to the push server as ConnectionManager drives it: where to connect, open and
 * close, and send whole frames. Received frames and failures go to the SessionDataHandler.
 */
public interface Session {

	void setSessionDataListener(SessionDataHandler handler);

	void setSessionStatusListener(SessionStatusListener listener);

	void setUsedIP(String ip);

	void setPort(int port);

	void setServerAddressType(int type);

	/**
	 * @param wait true connects on the calling thread before returning, false on the session's
	 *             own thread
	 */
	void openSession(boolean wait);

	void closeSession();

	void send(byte[] buffer, boolean needAck, int subType, int packageId);
}
