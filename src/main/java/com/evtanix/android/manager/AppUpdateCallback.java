/*
 * Receives the result of an update check from the update SDK. When an update is reported, it
 * stores the info on the application, sets the static hasInitialized flag and saves a
 * has_update_version flag in preferences.
 */
package com.evtanix.android.manager;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.fundtrade.preference.PreferenceUtil;
import com.sdk.agent.update.callback.UpdateCallback;
import com.sdk.agent.model.UpdateInfo;

/**
 * Handles the upgrade check result. Only a found update changes state; onFailed does nothing.
 */
final class AppUpdateCallback implements UpdateCallback {
	final AppInitialization appInitialization;
	/**
	 * application 全局变量
	 */
	private BankFinancingApplication application;

	public AppUpdateCallback(AppInitialization init, BankFinancingApplication app) {
		appInitialization = init;
		application = app;
	}

	@Override
	public final void onFailed() {
	}

	@Override
	public final void onUpdateResult(UpdateInfo info) {
		// The application is needed for two things: it holds the update info, and it serves as the
		// Context for the preference write.
		if (info != null && application != null) {
			application.setUpdateInfo(info);
			BankFinancingApplication.hasInitialized = true;
			PreferenceUtil.putValue(application, "has_update_version", true, "version_code_sp_name");
		}
	}
}
