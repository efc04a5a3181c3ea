/*
 * Passes debug messages straight to android.util.Log.
 */
package com.evtanix.android.common.logging;

import android.util.Log;

/**
 * 按标签输出调试日志
 */
public final class Logcat {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
