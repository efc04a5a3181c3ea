package com.evtanix.android.fundtrade.callback;

/**
 * HTTP 请求的超时设置，单位毫秒
 */
public final class HttpConfig {

	/** 建立连接的超时 */
	public static final int HTTP_CONNECTION_TIMEOUT = 15000;

	/** 等待数据的超时 */
	public static final int HTTP_SO_TIMEOUT = 30000;
}
