/*
 * Runs start-up work for the application from its constructor, in three steps. It clears a stored
 * update flag and starts an update check, then starts a CityParseThread over the city file in
 * assets, then loads the saved default city into the app's gpsManager.
 */
package com.evtanix.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.util.AppLog;
import com.evtanix.android.common.CityInfo;
import com.sdk.agent.EventTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * APP初始化，包括更新和城市信息的读取
 */
public class AppInitialization {

	/** 城市信息文件名 */
	private static final String NAME_CITY_INFO_XML = "city.xml";

	public AppInitialization(BankFinancingApplication app) {
		init(app);
	}

	/**
	 * 初始话应用数据
	 */
	private void init(BankFinancingApplication app) {
		umengUpdateApk(app);
		readCitiesFromAssets(app);
		readCityFromSharePreferences(app);
	}
	
	/**
	 * 从assets目录中读取城市信息
	 * 
	 * @param app
	 */
	private void readCitiesFromAssets(BankFinancingApplication app) {
		CityParseThread parse = new CityParseThread(this, NAME_CITY_INFO_XML,
				app);
		parse.start();
	}
	
	/**
	 * 从SharedPreferences中读取默认城市信息
	 * 
	 * @param app
	 */
	private void readCityFromSharePreferences(BankFinancingApplication app) {
		SharedPreferences sp = app.getSharedPreferences("city",
				Context.MODE_PRIVATE);
		CityInfo city = new CityInfo();
		// Missing keys fall back to 全国 and postal code "0"; app.gpsManager must already exist when
		// the constructor runs.
		city.cityName = sp.getString("cityname", "全国");
		city.postalCode = sp.getString("postalcode", "0");
		app.gpsManager.setCity(city);
	}
	
	/**
	 * 清除版本更新记录，并检查应用更新
	 * 
	 * @param app
	 */
	private void umengUpdateApk(BankFinancingApplication app) {
		if("version_code_sp_name".equals("")||"has_update_version".equals("")){
			//当为空时，del、update判断将无任何作用，记录日志	
			AppLog.logError();
		}else{
			//删除上个版本记录
			SharedPreferences sp= app.getSharedPreferences("version_code_sp_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			if (editor!=null) {
				// Removing has_update_version clears the previous version's update record, and
				// commit writes the change synchronously.
				editor.remove("has_update_version");//版本号
			}
			editor.commit();
		}
		MobclickAgent.updateOnlineConfig(app);
		// The update result comes back through AppUpdateCallback, which holds this instance and
		// the app.
		EventTracker.update(app, new AppUpdateCallback(this,app));
	}
}
