/*
 * Logs a debug line when system dialogs are closed because the Home key was pressed. The
 * close-system-dialogs broadcast carries its cause in the reason extra, and only the homekey value
 * matches; other causes and other actions are ignored.
 */
package com.evtanix.android.bank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听Home键：系统对话框关闭且原因为homekey时，记录应用转入后台
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	static final String SYSTEM_REASON = "reason";

	static final String SYSTEM_HOME_KEY = "homekey";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
				&& SYSTEM_HOME_KEY.equals(intent.getStringExtra(SYSTEM_REASON))) {
			Log.d("HomeKeyEventBroadCastReceiver", "home key pressed");
		}
	}
}
