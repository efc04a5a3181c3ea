package com.evtanix.android.fundtrade.callback;

/**
 * HTTP请求监听器.该监听器主要用于监听HTTP响应事件
 */
public interface ResponseListener {

	/**
	 * 定义HTTP成功响应事件通知方法
	 * 
	 * @param data
	 *            返回的数据
	 * @param handlerKey
	 *            唯一标识
	 */
	void onResponse(byte[] data, String handlerKey);

	/**
	 * 定义HTTP失败响应事件通知方法
	 */
	void onFailure(String handlerKey);
}
