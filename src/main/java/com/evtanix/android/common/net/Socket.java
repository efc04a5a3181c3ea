/*
 * TCP Session to the push server. openSession connects with a 10 second timeout, on the caller's
 * thread or on a new one, and tells the status listener whether it worked. After that, a
 * push-session thread reads frames until closeSession or a read error. Each frame is read as the
 * 24-byte head, whose two length fields give the size of the text and data that follow, and is
 * passed whole to the data handler. send writes to the socket's stream on the caller's thread.
 */
package com.evtanix.android.common.net;

import com.evtanix.android.common.logging.Logcat;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * Session over a TCP socket to the push server. Once connected it reads frames (MiniDataHead,
 * text, data) on its own thread and hands each whole frame to the SessionDataHandler.
 */
public class Socket implements Session {

	private static final String TAG = "Socket";
	private static final int CONNECT_TIMEOUT = 10000;

	private volatile SessionDataHandler dataHandler;
	private volatile SessionStatusListener statusListener;
	private String usedIp;
	private int port;
	private int serverAddressType;
	private java.net.Socket socket;
	private volatile OutputStream out;
	/**
	 * Set only by closeSession and never cleared, so a closed Socket cannot be opened again;
	 * connect checks it to drop a socket that finished connecting after the close.
	 */
	private volatile boolean closed;

	@Override
	public void setSessionDataListener(SessionDataHandler handler) {
		this.dataHandler = handler;
	}

	@Override
	public void setSessionStatusListener(SessionStatusListener listener) {
		this.statusListener = listener;
	}

	@Override
	public void setUsedIP(String ip) {
		this.usedIp = ip;
	}

	@Override
	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public void setServerAddressType(int type) {
		this.serverAddressType = type;
	}

	@Override
	public void openSession(boolean wait) {
		if (wait) {
			// With wait, only the connect blocks the caller; reading still moves to its own thread
			// because readFrames loops until the connection ends.
			if (connect()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						readFrames();
					}
				}, "push-session").start();
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (connect()) {
						readFrames();
					}
				}
			}, "push-session").start();
		}
	}

	private boolean connect() {
		java.net.Socket s = new java.net.Socket();
		try {
			Logcat.d(TAG, "connect " + usedIp + ":" + port + " net type " + serverAddressType);
			s.connect(new InetSocketAddress(usedIp, port), CONNECT_TIMEOUT);
			// Shares the lock with closeSession: if a close came while connect was blocked, the
			// new socket is closed here instead of being kept.
			synchronized (this) {
				if (closed) {
					s.close();
					return false;
				}
				socket = s;
				out = s.getOutputStream();
			}
		} catch (IOException e) {
			Logcat.d(TAG, "connect failed: " + e);
			// The volatile field is read once into a local so a listener cleared by another thread
			// between the check and the call cannot cause a NullPointerException.
			SessionStatusListener listener = statusListener;
			if (listener != null) {
				listener.sessionStatusChanged(SessionStatusListener.STATUS_CONNECT_FAILED);
			}
			return false;
		}
		SessionStatusListener listener = statusListener;
		if (listener != null) {
			listener.sessionStatusChanged(SessionStatusListener.STATUS_CONNECTED);
		}
		return true;
	}

	private void readFrames() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			byte[] head = new byte[MiniDataHead.LENGTH];
			while (!closed) {
				in.readFully(head);
				ByteBuffer fields = ByteBuffer.wrap(head);
				// Offsets 16 and 20 hold the text and data lengths, read big-endian as
				// MiniDataHead writes them; e.g. lengths 10 and 0 give a 34-byte frame.
				byte[] frame = new byte[MiniDataHead.LENGTH + fields.getInt(16) + fields.getInt(20)];
				System.arraycopy(head, 0, frame, 0, head.length);
				// readFully blocks until the whole body has arrived, so a frame split across TCP
				// reads is still delivered whole; end of stream throws EOFException and ends the
				// loop.
				in.readFully(frame, head.length, frame.length - head.length);
				SessionDataHandler handler = dataHandler;
				if (handler != null) {
					// Offset 4 is the frame's flag field.
					handler.dataReceived(frame, 0, frame.length, fields.getInt(4));
				}
			}
		} catch (IOException e) {
			SessionDataHandler handler = dataHandler;
			// A failure caused by closeSession closing the socket is not reported, because closed
			// is already true by then.
			if (!closed && handler != null) {
				Logcat.d(TAG, "receive failed: " + e);
				handler.dataStatusChange(SessionDataHandler.STATUS_RECEIVE_FAILED);
			}
		}
	}

	@Override
	public void closeSession() {
		synchronized (this) {
			closed = true;
			if (socket != null) {
				try {
					// Closing the socket makes a read blocked in readFrames throw, which ends the
					// reader thread.
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the frame; needAck, subType and packageId are already in it, and the reply is
	 * matched by id when it arrives.
	 */
	@Override
	public void send(byte[] buffer, boolean needAck, int subType, int packageId) {
		try {
			// Before a connection exists, out is null and the send is reported to the data handler
			// as failed instead of throwing.
			if (out == null) {
				throw new IOException("not connected");
			}
			out.write(buffer);
			out.flush();
		} catch (IOException e) {
			Logcat.d(TAG, "send failed: " + e);
			SessionDataHandler handler = dataHandler;
			if (handler != null) {
				handler.dataStatusChange(SessionDataHandler.STATUS_SEND_FAILED);
			}
		}
	}
}
