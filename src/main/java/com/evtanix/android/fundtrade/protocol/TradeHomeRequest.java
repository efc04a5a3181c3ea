/*
 * Fetches the trade home data for the current customer, turns the JSON reply into a TradeHomeParam
 * plus an optional list of TradeHomeTradeItemParam, and reports them through a TradeHomeCallback.
 * requestTradeHome sends the request with this object as listener, so the reply comes back through
 * onResponse or onFailure; loadLocalTradeHome runs the last cached reply through the same parser.
 * Both entry points first store the callback and context in fields, so the most recent call
 * decides which callback receives any later reply. A parsed network reply is written to a cache
 * file that loadLocalTradeHome reads back.
 */
package com.evtanix.android.fundtrade.protocol;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.callback.ResponseListener;
import com.evtanix.android.fundtrade.obj.RequestParams;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.util.ResponseCode;
import com.evtanix.fund.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TradeHomeRequest implements ResponseListener {

	/**交易请求的callback*/
	private TradeHomeCallback callback = null;
	private Context context = null;
	@Override
	public final void onResponse(byte[] response, String url) {
		try {
			// The bytes are decoded as UTF-8 and passed on with isSaveLocal true, so each network
			// reply that parses can refresh the cache; if decoding fails, the callback hears
			// nothing.
			String strResult = new String(response, "utf-8");
			this.handleResponse(strResult, true);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解析交易首页数据，isSaveLocal 为 true 时缓存到本地
	 */
	private void handleResponse(String strResult , boolean isSaveLocal) {
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			// getString throws when message or code is absent, even on success, and the outer
			// catch then reports the generic retry message.
			String message = jsonObject.getString("message");
			String code = jsonObject.getString("code");
			if (code.equals(ResponseCode.SUCCESS)) {
				JSONObject singleData = jsonObject
						.getJSONObject("singleData");

				TradeHomeParam tradeHomeParam = new TradeHomeParam(TradeHomeRequest.this);
				// optString gives an empty string for a missing key, so no field is null after
				// parsing, but any field may be empty.
				tradeHomeParam.yieldRate = singleData.optString("on_yield");
				tradeHomeParam.lcbSumVol = singleData.optString("ov_lcbsumlvol");
				tradeHomeParam.newDate = singleData.optString("ov_newdate");
				tradeHomeParam.sum = singleData.optString("ov_sum");
				tradeHomeParam.sumCount = singleData.optString("ov_sumcount");
				tradeHomeParam.sumDayProfitLoss = singleData.optString("ov_sumdayprofitloss");
				tradeHomeParam.sumProfitLoss = singleData.optString("ov_sumprofitloss");
				tradeHomeParam.sumValue = singleData.optString("ov_sumvalue");
				tradeHomeParam.sumVol = singleData.optString("ov_sumvol");
				tradeHomeParam.sybSumVol = singleData.optString("ov_sybsumvol");
				tradeHomeParam.totalCredit = singleData.optString("ov_totoalcredit");
				tradeHomeParam.tradePeriodNum = singleData.optString("ov_tradeperiodnum");
				tradeHomeParam.tradeReqSum = singleData.optString("ov_tradereq_sum");
				
				// This is null when ov_cursor is missing or empty, and that null is passed to
				// onResult unchanged.
				List<TradeHomeTradeItemParam> list = parseTradeItems(singleData);
				
				// With no callback set, the reply is neither cached nor delivered.
				if(callback != null){
					if(isSaveLocal){
						//保存本地
						if(context != null){
							// This path must stay identical to the one read in loadLocalTradeHome.
							File configFile = new File(context.getCacheDir().getAbsolutePath() + File.separator 
									+ "trade_home_file" + File.separator + "trade_home");
							if(strResult != null && strResult.trim().length() != 0){
								BufferedWriter bw = null;
								try {
									if (configFile.getParentFile() != null && !configFile.getParentFile().exists()) {
										configFile.getParentFile().mkdirs();
									}
									if (!configFile.exists()) {
										configFile.createNewFile();
									}
									// The raw reply text is stored, not the parsed objects, and
									// append false replaces the previous cache. Write errors are
									// only printed and do not stop onResult below.
									bw = new BufferedWriter(new FileWriter(configFile, false));
									bw.write(strResult);
									bw.flush();
									
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}finally{
									if(bw != null){
										try {
											bw.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}else {
							LogUtil.start();
						}
					}
					
					callback.onResult(tradeHomeParam, list);
				}
			} else {

				// A blank message, or the literal text null in any letter case, is replaced by the
				// generic retry message; any other server message is passed on as is.
				if (message == null || "".equals(message)
						|| "null".equals(message.toLowerCase())) {
					if(callback != null){
						callback.onError("请求数据异常，请重试！");
					}
				} else {
					if(callback != null){
						callback.onError(message);
					}
				}
			}
		} catch (Exception e) {
			// Any parse failure ends here with the generic message. This includes a missing
			// singleData or an ov_cursor element that is not an object, for which optJSONObject
			// returns null and the next call throws.
			e.printStackTrace();
			if(callback != null){
				callback.onError("请求数据异常，请重试！");
			}
		} 
	}
	
	/**
	 * 解析交易详情
	 * @param singleData
	 * @return
	 */
	private List<TradeHomeTradeItemParam> parseTradeItems(JSONObject singleData){
		JSONArray ov_cursorJSONArray = singleData.optJSONArray("ov_cursor");
		String ov_bankcardnum = singleData.optString("ov_bankcardnum");
		
		// As a side effect, a non-empty ov_bankcardnum updates the bank card count on the shared
		// FundTradeActivity.accountInfo, even when there are no trade items.
		if(ov_bankcardnum != null && !"".equals(ov_bankcardnum) &&  FundTradeActivity.accountInfo != null){
			FundTradeActivity.accountInfo.setBankCardCount(ov_bankcardnum);
		}
		
		if (ov_cursorJSONArray == null || ov_cursorJSONArray.length() == 0) {
			return null;
		}else{
			List<TradeHomeTradeItemParam> list = new ArrayList<TradeHomeTradeItemParam>();
			// Items keep the array order.
			for(int i = 0;i < ov_cursorJSONArray.length();i++){
				JSONObject tradeJsonObject = ov_cursorJSONArray.optJSONObject(i);
				TradeHomeTradeItemParam tradeHomeTradeItemParam = new TradeHomeTradeItemParam(this);
				tradeHomeTradeItemParam.acceptTime = tradeJsonObject.optString("acceptTime");
				tradeHomeTradeItemParam.applicationAmount = tradeJsonObject.optString("applicationAmount");
				tradeHomeTradeItemParam.applicationVol = tradeJsonObject.optString("applicationVol");
				tradeHomeTradeItemParam.appsheetSerialNo = tradeJsonObject.optString("appsheetSerialNo");
				tradeHomeTradeItemParam.businessCode = tradeJsonObject.optString("businessCode");
				tradeHomeTradeItemParam.businessName = tradeJsonObject.optString("businessName");
				tradeHomeTradeItemParam.cancelFlag = tradeJsonObject.optString("cancelFlag");
				tradeHomeTradeItemParam.checkFlag = tradeJsonObject.optString("checkFlag");
				tradeHomeTradeItemParam.checkFlagName = tradeJsonObject.optString("checkFlagName");
				tradeHomeTradeItemParam.confirmFlag = tradeJsonObject.optString("confirmFlag");
				tradeHomeTradeItemParam.confirmFlagName = tradeJsonObject.optString("confirmFlagName");
				tradeHomeTradeItemParam.confirmTime = tradeJsonObject.optString("confirmTime");
				tradeHomeTradeItemParam.fundCode = tradeJsonObject.optString("fundCode");
				tradeHomeTradeItemParam.fundName = tradeJsonObject.optString("fundName");
				tradeHomeTradeItemParam.num = tradeJsonObject.optString("num");
				tradeHomeTradeItemParam.seq = tradeJsonObject.optString("seq");
				tradeHomeTradeItemParam.transactionAccountId = tradeJsonObject.optString("transactionAccountId");
				tradeHomeTradeItemParam.transactionDate = tradeJsonObject.optString("transactionDate");
				tradeHomeTradeItemParam.transactionTime = tradeJsonObject.optString("transactionTime");
				
				list.add(tradeHomeTradeItemParam);
			}
			
			return list;
			
		}
	}
		
	
	/**
	 * 请求交易首页数据
	 * @param activity
	 * @param callback
	 */
	public final boolean requestTradeHome(Activity activity,TradeHomeCallback callback) {
		// A null activity returns false because nothing was sent, and the previous callback stays
		// in place.
		if(activity == null){
			LogUtil.stop();
			return false;
		}
		this.callback =callback;
		this.context = activity;
		
		RequestParams params = new RequestParams();
		// The path ends with FundTradeActivity.custId, and the host comes from the receive_server
		// string resource.
		String ajaxUrl = "/rs/incomequery/querysharemobilehome/" + FundTradeActivity.custId;
		params.url = activity.getResources().getString(R.string.receive_server) + ajaxUrl;
		params.method = 0;
		params.params = new HashMap<>();
		// The result of sendRequestChecked is returned unchanged; the reply itself arrives later
		// through onResponse or onFailure on this object.
		boolean sendVaild = MiddlewareProxy.sendRequestChecked(params,this,activity,true);
		
		return sendVaild;
	}
	
	/**
	 * 加载本地数据
	 * @param callback
	 */
	public final void loadLocalTradeHome(Activity activity,TradeHomeCallback callback){
		if(activity == null){
			LogUtil.stop();
			return;
		}
		
		this.callback =callback;
		this.context = activity;
		
		File configFile = new File(activity.getCacheDir().getAbsolutePath() + File.separator 
				+ "trade_home_file" + File.separator + "trade_home");
		
		String readLocal = FileUtil.readFile(configFile);
		 
		if(readLocal != null && !"".equals(readLocal)){
			// isSaveLocal false keeps the cached text from being rewritten with itself, and a
			// missing or empty cache only logs, without calling the callback.
			handleResponse(readLocal,false);
		}else{
			Log.d("TradeHomeRequest", "readLocal config is null");
		}
	}
	
	@Override
	public void onFailure(String strerror) {
		// The error text from the network layer is dropped; the callback always gets the fixed
		// network failure message.
		if(callback != null){
			callback.onError("网络连接失败，请重试！");
		}
	}
}
