/*
 * Empties the shared HTTP response cache, then lets RequestManager.init set up the cache and
 * thread pool again.
 */
package com.evtanix.android.communication.cache;

import com.evtanix.android.communication.request.RequestManager;
import com.integralblue.httpresponsecache.HttpResponseCache;

import java.io.IOException;

/**
 * 应答缓存管理
 */
public final class CacheManager {

	/**
	 * 删除已缓存的全部应答（下拉刷新时调用，之后的请求都从网络取），再装一个空的缓存
	 */
	public static void clear() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if (cache != null) {
			try {
				cache.delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// init installs a cache only when none is installed, and it also recreates the thread pool
		// if release had stopped it.
		RequestManager.init();
	}
}
