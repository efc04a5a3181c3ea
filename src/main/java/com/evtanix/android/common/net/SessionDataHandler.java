package com.evtanix.android.common.net;

/**
 * Receives the frames a Session reads and its failures.
 */
public interface SessionDataHandler {

	/** Sending a frame failed. */
	int STATUS_SEND_FAILED = 9;
	/** Reading from the server failed or the server closed the connection. */
	int STATUS_RECEIVE_FAILED = 10;

	/**
	 * One whole frame (MiniDataHead, text, data) at data[offset..offset+length); flag is the
	 * frame's flag field.
	 */
	void dataReceived(byte[] data, int offset, int length, int flag);

	void dataStatusChange(int status);
}
