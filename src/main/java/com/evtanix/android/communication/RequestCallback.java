/*
 * Contract for one content request: RequestManager calls showWatingDialog first, then on the main
 * thread either receive followed by notifyRequestSuccess, or one failure method.
 */
package com.evtanix.android.communication;

/**
 * 内容请求回调：RequestManager 在主线程上把应答或失败交给实现者
 */
public interface RequestCallback {

	/** 应答到达，response 为应答体 byte[] */
	void receive(String requestUrl, Object response);

	void notifyRequestFail(String requestUrl);

	void notifyRequestTimeout(String requestUrl);

	void notifyRequestSuccess(String requestUrl);

	/** 请求发出前调用 */
	void showWatingDialog();
}
