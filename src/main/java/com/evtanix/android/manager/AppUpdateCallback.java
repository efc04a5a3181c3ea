package com.evtanix.android.manager;

import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.fund.util.PreferenceUtil;
import com.upgrade.sdk.check.callback.UpdateCheckCallback;
import com.upgrade.sdk.model.UpdateInfo;

/**
 * Handles the upgrade check result. Only a found update changes state; onNoUpdate does nothing.
 */
final class AppUpdateCallback implements UpdateCheckCallback {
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
	public final void onNoUpdate() {
	}

	@Override
	public final void onUpdateFound(UpdateInfo info) {
		// If either the info or the application is null, the update is dropped: no flag is set and
		// no preference is written.
		if (info != null && application != null) {
			application.setUpdateInfo(info);
			BankFinancingApplication.hasInitialized = true;
			PreferenceUtil.putValue(application, "has_update_version", true, "version_code_sp_name");
		}
	}
}
