/*
 * Keeps one shared Apache DefaultHttpClient for https on port 443 with the timeouts from
 * HttpConfig, built lazily by getHttpsClient. resetClient drops the current client so the next
 * call builds a new one, and parks its pooled connection manager in retiredManagers. Every later
 * getHttpsClient or resetClient call closes those managers' idle connections and shuts down each
 * one that has no leased connections. The fields are only touched under the instance lock.
 */
package com.evtanix.android.fundtrade.callback;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 提供 https 请求共用的 HttpClient。证书由系统信任的证书库校验。
 */
@SuppressWarnings("deprecation")
public final class HttpClientFactory {

	private static final HttpClientFactory instance = new HttpClientFactory();

	private DefaultHttpClient httpsClient = null;

	/**
	 * Managers of replaced clients whose requests may still hold connections; each is kept until
	 * its leased count reaches 0.
	 */
	private final List<PoolingClientConnectionManager> retiredManagers = new ArrayList<PoolingClientConnectionManager>();

	private HttpClientFactory() {
	}

	public static HttpClientFactory getInstance() {
		return instance;
	}

	/**
	 * 共用的 https 客户端（可多线程同时使用），没有时新建
	 */
	public synchronized DefaultHttpClient getHttpsClient() {
		releaseRetiredManagers();
		if (httpsClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, HttpConfig.HTTP_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HttpConfig.HTTP_SO_TIMEOUT);
			// SSLSocketFactory.getSocketFactory() checks certificates against the platform's
			// trusted certificates and host names like a browser does.
			SchemeRegistry registry = new SchemeRegistry();
			// Only the https scheme is registered with this client.
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager manager = new PoolingClientConnectionManager(registry);
			httpsClient = new DefaultHttpClient(manager, params);
		}
		return httpsClient;
	}

	/**
	 * 请求失败后调用：关闭空闲连接，下次请求使用新建的客户端（进行中的请求不受影响）
	 */
	public synchronized void resetClient() {
		if (httpsClient != null) {
			ClientConnectionManager oldManager = httpsClient.getConnectionManager();
			// An idle time of 0 closes every idle connection now; leased connections stay open for
			// the requests still using them.
			oldManager.closeIdleConnections(0, TimeUnit.MILLISECONDS);
			if (oldManager instanceof PoolingClientConnectionManager) {
				retiredManagers.add((PoolingClientConnectionManager) oldManager);
			}
			httpsClient = null;
		}
		releaseRetiredManagers();
	}

	private void releaseRetiredManagers() {
		Iterator<PoolingClientConnectionManager> it = retiredManagers.iterator();
		while (it.hasNext()) {
			PoolingClientConnectionManager old = it.next();
			old.closeIdleConnections(0, TimeUnit.MILLISECONDS);
			// A manager with leased connections is kept and checked again on the next call, since
			// shutting it down would close connections that are still in use.
			if (old.getTotalStats().getLeased() == 0) {
				old.shutdown();
				it.remove();
			}
		}
	}
}
