package com.evtanix.android.common.net;

import com.evtanix.android.common.logging.Logcat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The push client's one worker thread, on which all ConnectionManager work runs, and its
 * heartbeat: once added, a heartbeat goes out every HEARTBEAT_INTERVAL, and a heartbeat without
 * a session reconnects (ConnectionManager.sendRequest).
 */
public class CommunicationManager {

	private static final String TAG = "CommunicationManager";
	private static final long HEARTBEAT_INTERVAL = 30000;

	private static CommunicationManager instance;

	private final ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "push-worker");
					thread.setDaemon(true);
					return thread;
				}
			});
	private final Runnable heartbeatTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (connectionManager != null) {
					connectionManager.sendHeartBeatRequest();
				}
			} catch (RuntimeException e) {
				Logcat.d(TAG, "heartbeat failed: " + e);
			}
		}
	};
	private volatile ConnectionManager connectionManager;
	private ScheduledFuture<?> heartbeat;

	public static synchronized CommunicationManager getInstance() {
		if (instance == null) {
			instance = new CommunicationManager();
		}
		return instance;
	}

	public ConnectionManager getConnectionManager() {
		return connectionManager;
	}

	public void setConnectionManager(ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	/**
	 * Sends one heartbeat after delay ms, apart from the regular ones.
	 */
	public void sendHeartbeat(long delay) {
		executor.schedule(heartbeatTask, delay, TimeUnit.MILLISECONDS);
	}

	public synchronized void addHeartbeatToSystem() {
		if (heartbeat == null) {
			heartbeat = executor.scheduleWithFixedDelay(heartbeatTask, HEARTBEAT_INTERVAL,
					HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
		}
	}
}
