/*
 * Loads one news item: it first shows the newest copy from the local database, then requests a
 * remote file. From that file it parses the first element of its "result" array. When that item's
 * id is unknown or its updateTime differs from the stored copy, it saves or updates it, rereads
 * the newest stored item and tells the listener. The current item is kept in a field and also
 * passed to MiddleProxy. Failed, timed-out or unreachable requests and JSON errors all reach the
 * listener as readWebFail, and nothing is reported while no listener is set.
 */
package com.evtanix.android.manager;

import android.content.Context;
import android.util.Log;

import com.evtanix.android.communication.RequestCallback;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountOperations implements RequestCallback {
	private static final String TAG = "MyAccountOperations";
	
	private static final String MYACCOUNT_NEWS_URL = "http://fund.example/mInterface/yhlc_mobile.txt";
	
	private MyAccountOperation mMyAccountOperation = null;
	
	private MyAccountNewsListener mMyAccountNewsListener = null;
	/**
	 * Starts with an empty item, so getMyAccountNew returns an object with null fields before any
	 * data has loaded.
	 */
	public MyAccountOperations(Context main) {
		mMyAccountOperation = new MyAccountOperation();
	}
	
	//读ｗｅｂ
	private void readWeb(){
		MiddleProxy.sendRequest(this, MYACCOUNT_NEWS_URL);
	}
	
	//首次降加载本地数据
	public void initMyAccountNews() {
		// The result of readLocal is ignored, so readWeb runs whether or not a stored item was
		// found.
		readLocal();	//先加载本地数据，再联网
		readWeb();
	}
	
	//读本地
	private boolean readLocal() {
		// Only the first stored entry is used, so the order getMyAccountNews returns decides which
		// item is shown.
		List<MyAccountOperation> moneyFundOperations = MiddleProxy.fundDataBase.getMyAccountNews("financing");
		if (moneyFundOperations != null && moneyFundOperations.size() > 0) {
			setMyAccountNew(moneyFundOperations.get(0));
			return true;
		}else{
			LogUtil.stop();
		}
		return false;
	}
	
	
	/**
	 * Looks up a stored copy by id. If none is found the item is inserted, and if one exists it is
	 * replaced only when updateTime differs, so repeated identical responses cause no write.
	 */
	private void saveNewConfig(MyAccountOperation myAccountOperation){
		MyAccountOperation myAccountOperation_local = (MyAccountOperation) MiddleProxy.fundDataBase.getObject("financing", myAccountOperation, myAccountOperation.id);
		if( myAccountOperation_local== null){
			MiddleProxy.fundDataBase.saveObjectToDb("financing", myAccountOperation, myAccountOperation.id);
		}else{
			if(!myAccountOperation_local.updateTime.equals(myAccountOperation.updateTime)){
				MiddleProxy.fundDataBase.updateObject("financing", myAccountOperation);
			}
		}
		
	}

	@Override
	public void showWatingDialog() {
	}

	@Override
	public void notifyRequestSuccess(String fragmentId) {
	}

	@Override
	public void notifyRequestFail(String fragmentId) {
		if (mMyAccountNewsListener!=null) {
			mMyAccountNewsListener.readWebFail();
		}
	}

	@Override
	public void notifyRequestTimeout(String fragmentId) {
		if (mMyAccountNewsListener!=null) {
			mMyAccountNewsListener.readWebFail();
		}
	}

	/**
	 * All three failure callbacks share one reaction, so the listener cannot tell a timeout from a
	 * missing network.
	 */
	public void notifyNetworkInavailable(String fragmentId) {
		if (mMyAccountNewsListener!=null) {
			mMyAccountNewsListener.readWebFail();
		}
	}

	@Override
	public void receive(String url, Object obj) {
		// Only byte-array payloads are parsed, decoded with the platform default charset. Any
		// other object type is dropped without notifying the listener.
		if (obj instanceof byte[]) {
			byte[] data = (byte[]) obj;
			parserServer(new String(data));//解析数据
		}
	}

	private void parserServer(String data) {
		try {
			JSONObject objsValue = new JSONObject(data);
			JSONArray result = objsValue.optJSONArray("result");
			MyAccountOperation myAccountOperation = parseCommon(result);
			// The null test comes first, so isUpdateNews, which reads the item's id, is never
			// given null. A missing or empty array is only logged. An unchanged item, with the
			// same id and updateTime, falls through with no callback at all.
			if (myAccountOperation == null || isUpdateNews(myAccountOperation)) {
				if (myAccountOperation != null) {
					saveNewConfig(myAccountOperation);
					// The list is reread after saving, so the item shown is whatever the database
					// returns first, not necessarily the one just parsed.
					List<MyAccountOperation> moneyFundOperations = MiddleProxy.fundDataBase.getMyAccountNews("financing");
					setMyAccountNew(moneyFundOperations.get(0));
					if (mMyAccountNewsListener!=null) {
						mMyAccountNewsListener.readWebSuccess();
					}
					
					
				}else{
					Log.d(TAG, "parseServer parseCommon is null");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (mMyAccountNewsListener!=null) {
				mMyAccountNewsListener.readWebFail();
			}
		}
		
	}
	
	/**
	 * Reads only the first array element; absent keys become empty strings via optString, and null
	 * is returned for a null array or one whose first element is not an object.
	 */
	public MyAccountOperation parseCommon(JSONArray jsonArray) {
		/*
		 * "id" String ID
         * "imgurl" String 新闻图片地址
         * "title" String 标题
         * "content" String 内容
          * "contentsub" String 内容副标题
          * "jumpurl" String 跳转地址
          * "updateTime" String 上传时间
         */
		MyAccountOperation myAccountOperations = null;
		if (jsonArray == null || jsonArray.optJSONObject(0) == null) {
			return null;
		}else{
			myAccountOperations = new MyAccountOperation();
			JSONObject objsValue = jsonArray.optJSONObject(0);
			myAccountOperations.setId(objsValue.optString("id"));
			myAccountOperations.setImgurl(objsValue.optString("imgurl"));
			myAccountOperations.setTitle(objsValue.optString("title"));
			myAccountOperations.setContent(objsValue.optString("content"));
			// The JSON key is all lower case, "contentsub", unlike the field name.
			myAccountOperations.setContentSub(objsValue.optString("contentsub"));
			myAccountOperations.setJumpurl(objsValue.optString("jumpurl"));
			myAccountOperations.setUpdateTime(objsValue.optString("updateTime"));
			myAccountOperations.setIsRead("0");
		}
		return myAccountOperations;
	}
	/**
	 * Returns true when no stored copy has this id or when the updateTimes differ. For example, a
	 * stored "A" and an incoming "B" give true, while two equal strings give false.
	 */
	private boolean isUpdateNews(MyAccountOperation myAccountOperation) {
		MyAccountOperation myAccountOperation_local = (MyAccountOperation) MiddleProxy.fundDataBase.getObject("financing", myAccountOperation, myAccountOperation.id);
		if (myAccountOperation_local == null) {
			return true;
		}else{
			if (myAccountOperation_local.updateTime.equals(myAccountOperation.updateTime)) {
				return false;
			}else{
				return true;	
			}
		}
	}
	
	/**
	 * The same object is also handed to MiddleProxy, so other code reading it there sees this
	 * item.
	 */
	public void setMyAccountNew(MyAccountOperation myAccountOperation) {
		mMyAccountOperation = myAccountOperation;
		MiddleProxy.setAccountOperation(myAccountOperation);
	}

	public MyAccountOperation getMyAccountNew() {
		return mMyAccountOperation;
	}
	
	public void setMyAccountNewsListener(MyAccountNewsListener listener) {
		mMyAccountNewsListener = listener;
	}

	public interface MyAccountNewsListener {

		void readWebFail();
		void readWebSuccess();
	}
}
