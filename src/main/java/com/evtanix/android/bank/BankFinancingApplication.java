/*
 * Starts the app's shared services and keeps track of live activities. onCreate sets the static
 * instance first, so getInstance and getPreferences work for whatever it starts. It then creates
 * the GPS manager, registers itself as the middleware's ProxyListener and registers an
 * ActivityTracker. The tracker keeps the created but not yet destroyed activities in creation
 * order, along with the current one. Update info stored by setUpdateInfo is what hasUpdate,
 * getDownloadUrl and getUpdateMessage report until reset clears it.
 */
package com.evtanix.android.bank;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.fundtrade.activity.FundTradeApplication;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.protocol.ProxyListener;
import com.evtanix.android.manager.AppInitialization;
import com.evtanix.android.manager.AppPushManager;
import com.evtanix.android.manager.BFinancingGpsManager;
import com.sdk.agent.model.UpdateInfo;

import java.util.ArrayList;

/**
 * 应用全局对象：记录打开的activity，启动时初始化中间件、城市和更新信息
 */
public class BankFinancingApplication extends FundTradeApplication implements ProxyListener {

	/**
	 * Null until onCreate runs.
	 */
	public static BankFinancingApplication instance = null;

	/** 有待提示的版本更新时为true */
	public static boolean hasInitialized = false;

	public BFinancingGpsManager gpsManager = null;

	/** 从city.xml解析出的城市列表 */
	private ArrayList cachedList = null;

	private UpdateInfo updateInfo = null;

	private final ArrayList activities = new ArrayList();

	private Activity currentActivity = null;

	public static BankFinancingApplication getInstance() {
		return instance;
	}

	/** 产品筛选条件所在的设置文件 */
	public static SharedPreferences getPreferences() {
		// Called before onCreate has set instance, this throws NullPointerException.
		return instance.getSharedPreferences("back_preference", MODE_PRIVATE);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		gpsManager = new BFinancingGpsManager(this);
		// 交易页面从这里取得待提示的版本更新
		MiddlewareProxy.listener = this;
		registerActivityLifecycleCallbacks(new ActivityTracker());
		MiddleProxy.init(this);
		MiddleProxy.initFundBitMapCache(this);
		new AppInitialization(this);
		new AppPushManager().readWebConfig(this);
		// The loader runs on its own thread so onCreate does not wait for it.
		new Thread(new FinancingFundLoader(this)).start();
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void finishAllActivities() {
		// Loops over a copy so a destroy callback that removes an activity during the loop cannot
		// disturb the iteration.
		for (Object activity : new ArrayList(activities)) {
			((Activity) activity).finish();
		}
		// Cleared at once, so destroy callbacks that arrive later find nothing left to remove.
		activities.clear();
	}

	public ArrayList getCachedList() {
		return cachedList;
	}

	public void setCachedList(ArrayList list) {
		cachedList = list;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo info) {
		updateInfo = info;
	}

	@Override
	public boolean hasUpdate() {
		return updateInfo != null;
	}

	@Override
	public String getDownloadUrl() {
		// Only valid while hasUpdate is true; with no update info this throws
		// NullPointerException.
		return updateInfo.downloadUrl;
	}

	@Override
	public String getUpdateMessage() {
		return updateInfo.message;
	}

	/** 交易页面提示过后，本次运行不再提示 */
	@Override
	public void reset() {
		updateInfo = null;
	}

	private final class ActivityTracker implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Activities are appended as they are created, so the list stays in creation order.
			activities.add(activity);
			currentActivity = activity;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
			if (currentActivity == activity) {
				// When the current activity is destroyed, the most recently created one still
				// alive becomes current; e.g. with A, B and C created and C destroyed, B becomes
				// current, and with none left it is null.
				currentActivity = activities.isEmpty() ? null : (Activity) activities.get(activities.size() - 1);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	}
}
