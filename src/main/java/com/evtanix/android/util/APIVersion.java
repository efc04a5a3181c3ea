/*
 * Reads the version name of the app's own package from the package manager.
 */
package com.evtanix.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 提供给网页的接口版本号：即客户端的版本名
 */
public final class APIVersion {

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup gives the empty string.
			return "";
		}
	}
}
