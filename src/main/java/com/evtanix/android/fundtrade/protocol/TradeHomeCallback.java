package com.evtanix.android.fundtrade.protocol;

import java.util.List;

/**
 * onError always gets display-ready text: the server message or a fixed retry prompt.
 */
public interface TradeHomeCallback {

	/**
	 * 交易初始化原始数据回调
	 * 
	 * @param tradeHomeParam
	 * @param list 交易详情  没有则返回null
	 */
	public void onResult(TradeHomeParam tradeHomeParam, List<TradeHomeTradeItemParam> list);

	public void onError(String message);

}
