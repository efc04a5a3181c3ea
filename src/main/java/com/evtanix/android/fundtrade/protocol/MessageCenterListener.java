/*
 * Receives the list from a message-center load, or onError when the request fails.
 */
package com.evtanix.android.fundtrade.protocol;

import java.util.List;

/**
 * 消息中心监听器
 */
public interface MessageCenterListener {

	/**
	 * 加载完成
	 * @param messages
	 */
	public void onMessagesLoaded(List messages);

	public void onError();
}
