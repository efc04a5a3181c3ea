/*
 * Writes messages to the Android log under one shared tag, at info, debug or error level.
 */
package com.evtanix.log;

import android.util.Log;

/**
 * 带消息的日志输出
 */
public final class Logger {

	private static final String TAG = "Logger";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
