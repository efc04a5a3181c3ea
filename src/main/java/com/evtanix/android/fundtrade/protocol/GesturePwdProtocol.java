/*
 * Copies the gesture-password settings from the "sp_hexin" preferences into the "financing"
 * database as a GesturePwdBean keyed by customer id. saveGesturePwd gathers the stored pattern,
 * mode, completion flag and failure count. saveObjectToDb updates the record when one with that
 * custId exists and inserts it otherwise.
 */
package com.evtanix.android.fundtrade.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.evtanix.android.fundtrade.obj.GesturePwdBean;
import com.evtanix.fund.orm.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

public final class GesturePwdProtocol {
	
	 /**
	  * Reassigned to a new FinalDb on every save; being static, all calls share the most recent
	  * instance.
	  */
	 private static FinalDb database = null;
	 
    /** 
     * 将本地保存的手势密码设置写入数据库
     * @param context
     */
    public static void saveGesturePwd(Context context){
    	String gesturePwd = PreferenceUtil.getString(context, "sp_hexin", "gusture_pwd");
    	int useGesturePwd = PreferenceUtil.getInt(context, "sp_hexin", "use_gesture_pwd");
    	boolean setPwdComplete = PreferenceUtil.getBoolean(context, "sp_hexin", "set_guesture_pwd_complete");
    	int gesturePwdFailCount =0;
		
    	if("sp_hexin".equals("") || "gusture_pwd_fail".equals(""))
    		LogUtil.stop();
    	else{
    		// The failure count stays 0 when the preferences are null or the key is missing.
    		SharedPreferences sp = context.getSharedPreferences("sp_hexin", Context.MODE_PRIVATE);
    		if(sp != null)
    			gesturePwdFailCount = sp.getInt("gusture_pwd_fail", 0);
    	}
    	// A mode of -1 skips the save; every other value, 0 included, is written.
    	if((useGesturePwd != -1)) {
    		// custId is read from FundTradeActivity's static field at the moment of the call.
    		GesturePwdBean bean = new GesturePwdBean(FundTradeActivity.custId,
 						gesturePwd,useGesturePwd ,setPwdComplete, gesturePwdFailCount);
    		saveGesturePwdToDB(context,bean);
    	}
    		
    }
    
    private static void saveGesturePwdToDB(Context context,Object object)
 	 {
    	if(context == null){
    		Log.e("GesturePwdProtocol", "saveGesturePwdToDB param is null");
         	return;
    	}
    	
    	// object must be a GesturePwdBean, otherwise this cast throws ClassCastException.
    	String custId = ((GesturePwdBean)object).getCustId();
 		
 		saveObjectToDb(context, object, custId);
 	 }

    private static void saveObjectToDb(Context context, Object object,String custId)
    {  
        if(context == null){
        	Log.e("GesturePwdProtocol", "saveObjectToDb context is null");
        	return;
        }
        database = FinalDb
        		.create(context, "financing", LogUtil.isEnabled());
       
        // 转义单引号,避免拼接查询条件时被注入
        String safeCustId = custId == null ? null : custId.replace("'", "''");
        // Doubling single quotes turns ab'c into ab''c inside the quoted condition; a null custId
        // becomes the text custId = 'null' through string concatenation.
        List<Object> list = (ArrayList) database.findAllByWhere(GesturePwdBean.class, "custId = '"+safeCustId + "'", null);
        // Any matching record leads to update; otherwise save inserts a new one.
        if(list != null && list.size() > 0){
        	database.update(object);
        }
        else 
        	database.save(object);
    }
}
