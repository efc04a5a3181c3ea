/*
 * Supplies the fixed push server host and port, and reports the type of the active network through
 * the context held by the push settings.
 */
package com.evtanix.android.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.android.pushservice.PushSetting;

/**
 * Address of the push server.
 */
public final class ServerManager {

	private static final String SERVER_HOST = "push.example";
	private static final int SERVER_PORT = 9123;

	public static String getServerIp() {
		return SERVER_HOST;
	}

	public static int getServerPort() {
		return SERVER_PORT;
	}

	/**
	 * Type of the active network (ConnectivityManager.TYPE_*), -1 when there is none.
	 */
	public static int getUsedNetType() {
		Context context = PushSetting.getInstance().getContext();
		// Before the push settings have a context, or when no network is active, the result is -1.
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null) {
				// The type is a ConnectivityManager constant, e.g. TYPE_WIFI or TYPE_MOBILE.
				return info.getType();
			}
		}
		return -1;
	}
}
