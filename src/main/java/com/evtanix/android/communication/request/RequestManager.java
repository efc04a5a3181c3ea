/*
 * Runs GET requests on a three-thread pool and hands each result to a RequestCallback on the main
 * thread. sendRequest records the current generation, the worker reads the whole body through get,
 * and deliver posts the chosen callback to the main looper, dropping it if reset or release has
 * bumped the generation in the meantime. init, reset and release change the shared static state
 * under the class lock. init also installs an HttpResponseCache in the application's cache
 * directory once the application is known.
 */
package com.evtanix.android.communication.request;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.integralblue.httpresponsecache.HttpResponseCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 内容请求管理器：后台线程 GET 一个 URL，在主线程把应答或失败交给回调
 */
public class RequestManager {

	/**
	 * Connect and read timeout in milliseconds, 15 s each; hitting either ends in
	 * notifyRequestTimeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Cache size limit in bytes: 4 * 1024 * 1024 = 4194304, i.e. 4 MiB.
	 */
	private static final long CACHE_SIZE = 4 * 1024 * 1024;

	/**
	 * Null until init and again after release; sendRequest creates it again on demand.
	 */
	private static ExecutorService executor = null;

	/** reset() 时加一，之前发出的请求的应答不再交付 */
	private static volatile int generation = 0;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 启动线程池，安装 http 响应缓存
	 */
	public static synchronized void init() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		// Skipped when a cache is already installed or MiddleProxy.application is not yet set; if
		// install throws IOException, requests still run but without a cache.
		if (HttpResponseCache.getInstalled() == null && MiddleProxy.application != null) {
			try {
				HttpResponseCache.install(new File(MiddleProxy.application.getCacheDir(), "http"), CACHE_SIZE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 放弃未完成的请求（下拉刷新前调用）
	 */
	public static synchronized void reset() {
		// Requests already in flight still finish, but deliver discards their results because the
		// generation they recorded no longer matches.
		generation++;
	}

	/**
	 * 退出时停止线程池
	 */
	public static synchronized void release() {
		generation++;
		if (executor != null) {
			// shutdownNow interrupts running GETs; any result they still produce is dropped
			// because of the generation bump above.
			executor.shutdownNow();
			executor = null;
		}
	}

	public void sendRequest(final RequestCallback callback, final String url) {
		final int sent;
		synchronized (RequestManager.class) {
			if (executor == null) {
				init();
			}
			// The generation at send time; the result reaches the callback only if this is still
			// the current generation when it arrives on the main thread.
			sent = generation;
		}
		// Runs on the caller's thread before the task is queued.
		callback.showWatingDialog();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// One of three result runnables is chosen: body on success, timeout for
				// SocketTimeoutException (caught first because it is also an IOException), fail
				// for any other IOException.
				Runnable result;
				try {
					final byte[] body = get(url);
					result = new Runnable() {
						@Override
						public void run() {
							callback.receive(url, body);
							callback.notifyRequestSuccess(url);
						}
					};
				} catch (SocketTimeoutException e) {
					result = new Runnable() {
						@Override
						public void run() {
							callback.notifyRequestTimeout(url);
						}
					};
				} catch (IOException e) {
					result = new Runnable() {
						@Override
						public void run() {
							callback.notifyRequestFail(url);
						}
					};
				}
				deliver(sent, result);
			}
		});
	}

	private static void deliver(final int sent, final Runnable result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the main thread: for example, sent 3 after a reset that made
				// generation 4 means the callback is never called, not even for a failure.
				if (sent == generation) {
					result.run();
				}
			}
		});
	}

	private static byte[] get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			// Any status other than 200 becomes an IOException, so the caller sees
			// notifyRequestFail.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on failure; by then the body has been fully copied into memory.
			conn.disconnect();
		}
	}
}
