/*
 * Every public method logs the caller's position through write at a fixed priority. debug and
 * flush are dropped unless isDebug is true.
 */
package com.evtanix.android.util;

import android.util.Log;

/**
 * 应用日志：调用处不带消息，记录的是调用位置（类、方法、行号）
 */
public final class AppLog {

	private static final String TAG = "AppLog";

	/**
	 * 是否输出调试日志（adb shell setprop log.tag.AppLog DEBUG 打开）
	 */
	public static boolean isDebug() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void debug() {
		write(Log.DEBUG);
	}

	public static void log() {
		write(Log.INFO);
	}

	public static void logInfo() {
		write(Log.INFO);
	}

	public static void flush() {
		write(Log.VERBOSE);
	}

	public static void error() {
		write(Log.ERROR);
	}

	public static void logError() {
		write(Log.ERROR);
	}

	public static void reportError() {
		write(Log.ERROR);
	}

	/**
	 * 写一行日志，内容为调用 AppLog 的位置
	 */
	private static void write(int priority) {
		// VERBOSE and DEBUG are below INFO, so only those are gated by isDebug.
		if (priority < Log.INFO && !isDebug()) {
			return;
		}
		StackTraceElement[] trace = new Throwable().getStackTrace();
		// Index 0 is write and index 1 is the public method, so index 2 is the code that called
		// AppLog.
		String where = trace.length > 2 ? trace[2].toString() : "";
		Log.println(priority, TAG, where);
	}
}
