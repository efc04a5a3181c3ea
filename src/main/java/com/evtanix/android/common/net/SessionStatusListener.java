package com.evtanix.android.common.net;

/**
 * Told whether a Session could connect to the server.
 */
public interface SessionStatusListener {

	int STATUS_CONNECTED = 1;
	int STATUS_CONNECT_FAILED = 2;

	void sessionStatusChanged(int status);
}
