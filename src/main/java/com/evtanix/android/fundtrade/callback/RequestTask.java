/*
 * Runnable queued by RequestManager that runs one HttpRequest through the manager's HttpExecutor
 * on a pool thread, so network I/O and listener callbacks happen off the caller's thread.
 */
package com.evtanix.android.fundtrade.callback;

import com.evtanix.android.fundtrade.util.LogUtil;

/**
 * HTTP请求调度线程
 */
final class RequestTask implements Runnable {

	private final HttpRequest request;

	final RequestManager manager;

	RequestTask(RequestManager manager, HttpRequest request) {
		this.manager = manager;
		this.request = request;
	}

	/**
	 * 启动请求任务
	 */
	@Override
	public final void run() {
		if (this.request != null) {
			String msg = "send req:" + this.request.url;
			LogUtil.start();
			manager.httpExecutor.execute(this.request);
		}
	}

}
