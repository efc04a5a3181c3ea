package com.evtanix.android.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background thread for small file work (the push client's uuid and count files). One thread,
 * so the tasks run in the order they are given.
 */
public final class HexinThreadPool {

	private static final ExecutorService threadPool = Executors
			.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "hexin-pool");
					thread.setDaemon(true);
					return thread;
				}
			});

	public static ExecutorService getThreadPool() {
		return threadPool;
	}
}
