/*
 * Runs one HttpRequest synchronously on the calling thread with Apache HttpClient and sends the
 * outcome to the request's listener. execute picks a client by scheme: for "http" it builds a
 * fresh DefaultHttpClient with HttpConfig timeouts and shuts it down afterwards, and for "https"
 * it takes the client from HttpClientFactory.getInstance().getHttpsClient(). doGet or doPost
 * builds the request from the HttpRequest's params and headers. handleResponse then reads the
 * whole body, unzipping gzip, delivers it and asks the owning RequestManager to cache it. Each
 * failure path goes through notifyFailure, which calls the factory's resetClient before telling
 * the listener.
 */
package com.evtanix.android.fundtrade.callback;

import com.evtanix.android.fundtrade.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 请求执行类,支持HTTP和HTTPS,用于与后台服务器之间进行交互
 */
public final class HttpExecutor {

	/**
	 * Manager that receives successful bodies through cacheResponse; set once by the constructor.
	 */
	private RequestManager	owner;

	public HttpExecutor(RequestManager owner) {
		this.owner = owner;
	}

	/**
	 * 处理HTTP响应,成功时通知监听者并缓存响应
	 * 
	 * @param httpRequest
	 *            请求
	 * @param httpResponse
	 *            响应
	 */
	private void handleResponse(HttpRequest httpRequest, HttpResponse httpResponse)
			throws IOException {

		// Only status 200 counts as success; any other code, including other 2xx codes such as
		// 204, goes to notifyFailure without reading the body.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			InputStream inputStream = httpResponse.getEntity().getContent();
			// 加入对gzip的支持
			Header respHeaderGZIP = httpResponse.getFirstHeader("Content-Encoding");
			// The header may be absent; only a value equal to "gzip" in any case wraps the stream,
			// and any other encoding is passed on as raw bytes.
			if (respHeaderGZIP != null) {
				if (respHeaderGZIP.getValue().equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}
			}

			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			// Copies only len bytes each pass because a read may fill less than the 1024-byte
			// buffer, for example a 2500-byte body arriving as 1024, 1024 and 452; read returning
			// -1 ends the loop.
			while (true) {
				len = bufferedInputStream.read(buf, 0, buf.length);
				if (len != -1) {
					byteArrayOutputStream.write(buf, 0, len);
				} else {
					break;
				}
			}
			byte[] response = byteArrayOutputStream.toByteArray();
			// Closing the buffered stream also closes the gzip and entity streams beneath it.
			bufferedInputStream.close();

			// The listener is told before the body is cached, so a cache lookup for this url made
			// inside onResponse can still miss. The cache key is the url field, without the query
			// string doGet builds from params.
			httpRequest.deliverResponse(response);
			this.owner.cacheResponse(httpRequest, httpRequest.getUri()
					.toString(), response);
		} else {
			String msg = "" + httpResponse.getStatusLine().getStatusCode();
			notifyFailure(httpRequest);
		}
	}

	/**
	 * 执行HTTP Post请求
	 * 
	 * @param client
	 *            client执行器
	 * @param httpRequest
	 *            http请求对象
	 */
	private void doPost(DefaultHttpClient client, HttpRequest httpRequest) {

		// handleResponse runs inside this try, so an exception thrown by the listener's onResponse
		// or by caching is caught here as well and followed by onFailure. A null URI from getUri
		// makes toURL throw NullPointerException, which the last catch turns into a failure.
		try {
			URI uri = httpRequest.getUri();
			URL url = uri.toURL();
			HttpPost request = new HttpPost(url.toString());
			// handleResponse undoes the compression when the reply carries Content-Encoding gzip.
			request.addHeader("Accept-Encoding", "gzip");
			LogUtil.start();
			Set<String> keys = httpRequest.headers.keySet();
			// addHeader appends, so a caller-supplied Accept-Encoding is sent alongside gzip
			// rather than replacing it; a header value that is not a String throws
			// ClassCastException and ends in notifyFailure.
			for (String key : keys) {
				String value = (String) httpRequest.headers.get(key);
				request.addHeader(key, value);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Params become a form body; keys and values must be Strings, and the raw HashMap
			// gives the fields no fixed order.
			for (Object item : httpRequest.params.entrySet()) {
				Map.Entry entry = (Map.Entry) item;
				params.add(new BasicNameValuePair((String) entry.getKey(),
						(String) entry.getValue()));
			}
			// The form is always encoded as UTF-8; the request's charset field is not read here.
			UrlEncodedFormEntity uef = new UrlEncodedFormEntity(params,
					"UTF-8");
			request.setEntity(uef);
			HttpResponse response = client.execute(request);
			handleResponse(httpRequest, response);

		} catch (MalformedURLException e) {
			String msg = "MalformedURLException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			String msg = "UnsupportedEncodingException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			String msg = "ClientProtocolException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (IOException e) {
			String msg = "IOException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (Exception e) {
			String msg = "Exception :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		}
	}

	/**
	 * 通知监听者请求失败
	 * 
	 * @param httpRequest
	 *            HTTP请求对象
	 */
	private static void notifyFailure(HttpRequest httpRequest) {
		HttpClientFactory.getInstance().resetClient();
		httpRequest.deliverFailure();
	}

	/**
	 * 执行HTTP Get请求
	 * 
	 * @param client
	 *            client执行器
	 * @param httpRequest
	 *            http请求对象
	 */
	private void doGet(DefaultHttpClient client, HttpRequest httpRequest) {

		try {
			URI uri = httpRequest.getUri();
			URL url = uri.toURL();
			String dataString = "";
			// The first pair gets '?' and later pairs '&', each part URL-encoded as UTF-8, so
			// {a:"x y", b:"1"} can give "?a=x+y&b=1" in either order. An empty map leaves the url
			// unchanged.
			for (Object item : httpRequest.params.entrySet()) {
				Map.Entry entry = (Map.Entry) item;
				String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
				String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
				if (dataString.length() > 0) {
					dataString += "&" + key + "=" + value;
				} else {
					dataString += "?" + key + "=" + value;
				}
			}

			String tempUrl = url.toString() + dataString;
			HttpGet request = new HttpGet(tempUrl);

			String controlString = url.toString() + dataString;
			LogUtil.start();
			request.addHeader("Accept-Encoding", "gzip");
			Set<String> keys = httpRequest.headers.keySet();
			for (String key : keys) {
				String value = (String) httpRequest.headers.get(key);
				request.addHeader(key, value);
			}

			HttpResponse response = client.execute(request);
			handleResponse(httpRequest, response);
		} catch (MalformedURLException e) {
			String msg = "MalformedURLException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			String msg = "UnsupportedEncodingException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			String msg = "ClientProtocolException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (IOException e) {
			String msg = "IOException :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		} catch (Exception e) {
			String msg = "Exception :" + e.getMessage();
			notifyFailure(httpRequest);
			e.printStackTrace();
		}
	}

	/**
	 * 请求执行入口,外部调用
	 * 
	 * @param httpRequest
	 *            http请求对象
	 */
	public final void execute(HttpRequest httpRequest) {

		// scheme comes from the url prefix check in HttpRequest's constructor. The per-call client
		// uses the connection and socket timeouts from HttpConfig and is shut down after the call,
		// which releases its connections.
		if (httpRequest.scheme.equals("http")) {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					HttpConfig.HTTP_CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams,
					HttpConfig.HTTP_SO_TIMEOUT);
			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			// method 0 is GET and 1 is POST; any other value fails at once without touching the
			// network.
			if (httpRequest.method == 0) {
				doGet(client, httpRequest);
			} else if (httpRequest.method == 1) {
				doPost(client, httpRequest);
			} else {
				notifyFailure(httpRequest);
			}
			client.getConnectionManager().shutdown();
		} else if (httpRequest.scheme.equals("https")) {
			// This client is not shut down here; notifyFailure resets it through the factory
			// whenever a request fails.
			DefaultHttpClient client = HttpClientFactory.getInstance().getHttpsClient();
			if (httpRequest.method == 0) {
				doGet(client, httpRequest);
			} else if (httpRequest.method == 1) {
				doPost(client, httpRequest);
			} else {
				notifyFailure(httpRequest);
			}
		}
	}
}
