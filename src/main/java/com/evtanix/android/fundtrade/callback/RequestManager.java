/*
 * Turns RequestParams into HttpRequest objects and runs them on a small thread pool, keeping an
 * in-memory response cache that HttpExecutor fills. sendRequest checks its input, copies params,
 * may answer type-101 requests from the cache, checks connectivity through the given Context and
 * then queues a RequestTask. The cache map is guarded by synchronizing on itself because pool
 * threads write to it while callers read it.
 */
package com.evtanix.android.fundtrade.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.obj.RequestParams;

import java.util.HashMap;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP访问管理类,负责客户端HTTP访问的调度工作
 */
@SuppressLint("NewApi")
public final class RequestManager {

	/**
	 * 请求列表
	 */
	private Vector pendingRequests = new Vector();

	/**
	 * HTTP访问主机名
	 */
	public String host = null;

	/**
	 * HTTP访问端口号
	 */
	public int port = 80;

	/**
	 * HTTP使用的协议默认是http
	 */
	public String scheme = "http";

	/**
	 * HTTP响应缓存,以URL为键
	 */
	private HashMap responseCache = new HashMap();

	/**
	 * 请求线程池
	 */
	private ThreadPoolExecutor executor = null;

	/**
	 * HTTP访问请求执行器
	 */
	HttpExecutor httpExecutor = new HttpExecutor(this);

	/**
	 * 构造函数,初始化线程池
	 */
	public RequestManager() {
		// Three core threads and at most eight, with a queue of 20; threads beyond three start
		// only when the queue is full. Once eight are busy and 20 are queued, DiscardOldestPolicy
		// drops the oldest queued task, whose listener never gets a callback.
		executor = new ThreadPoolExecutor(3, 8, 60L,
				TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(20),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		// allowCoreThreadTimeOut exists only from API 9; from then on, idle core threads also exit
		// after 60 seconds.
		if (Build.VERSION.SDK_INT > 8) {
			executor.allowCoreThreadTimeOut(true);
		}
	}

	/**
	 * 清除请求缓存
	 */
	public final void clearCache() {
		if (this.responseCache != null) {
			synchronized (this.responseCache) {
				if (this.responseCache.size() > 0) {
					this.responseCache.clear();
				}
			}
		}
	}

	/**
	 * 缓存请求的响应
	 * 
	 * @param request
	 *            HTTP请求
	 * @param url
	 *            请求URL地址
	 * @param response
	 *            HTTP响应内容
	 */
	public final void cacheResponse(HttpRequest request, String url,
			byte[] response) {
		// Only type-101 requests are stored, keyed by url string; a later success for the same key
		// overwrites the earlier body.
		if (request.requestType == 101) {
			synchronized (this.responseCache) {
				this.responseCache.put(url, response);
			}
		}
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param requestParams
	 *            HTTP请求信息
	 * @param listener
	 *            请求结果监听函数
	 * @param context
	 *            上下文对象，用于判断网络异常情况
	 */
	public final void sendRequest(RequestParams requestParams,
			ResponseListener listener, Context context) {
		// A null RequestParams or url fails at once, with the listener's class name as key; a null
		// listener here throws NullPointerException.
		if (requestParams == null) {
			listener.onFailure(listener.getClass().getName());
			return;
		}
		if (requestParams.url == null) {
			listener.onFailure(listener.getClass().getName());
			return;
		}
		HttpRequest request = new HttpRequest(requestParams.url);
		request.method = requestParams.method;
		request.requestType = requestParams.requestType;
		if (requestParams.params != null) {
			Set<String> keys = requestParams.params.keySet();
			for (String key : keys) {
				String value = (String) requestParams.params.get(key);
				request.params.put(key, value);
			}
		}
		request.setListener(listener);
		// A type-101 cache hit is delivered synchronously on the caller's thread and skips both
		// the network check and the pool.
		if (request.requestType == 101 && deliverCached(request)) {
			return;
		}

		// The connectivity check runs only when a listener is given, and then context must be
		// non-null; when offline, onFailure gets an empty key synchronously.
		if (listener != null) {
			LogUtil.isEnabled();
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			if (network == null || !network.isAvailable()) {
				listener.onFailure("");//这里让上层显示可能是网络问题
				return;
			}
		}

		if (request.requestType == 101 && deliverCached(request)) {
			return;
		}
		executor.execute(new RequestTask(this, request));

	}

	/**
	 * Delivers a cached response for the request's URI, if there is one, and tells whether it did.
	 */
	private boolean deliverCached(HttpRequest request) {
		boolean hit;
		byte[] response;
		// Both lookups share one lock, so a clearCache on another thread cannot empty the map
		// between them; delivery happens after the lock is released.
		synchronized (this.responseCache) {
			hit = this.responseCache.containsKey(request.getUri().toString());
			response = (byte[]) this.responseCache.get(request.getUri()
					.toString());
		}
		if (hit) {
			// 命中缓存时直接返回缓存数据
			request.deliverResponse(response);
		}
		return hit;
	}

}
