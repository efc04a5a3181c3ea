/*
 * A logging switch and hooks that do nothing: isEnabled always returns false, and start, stop and
 * debug have empty bodies. The folder and log.txt paths under external storage, and the timestamp
 * format, are built once when the class loads.
 */
package com.evtanix.android.fundtrade.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.text.SimpleDateFormat;

public final class LogUtil {
    
    private static final String DIR_HEXINBANK = Environment.getExternalStorageDirectory().getPath() + "/hexinbank";

    private static final String LOG_FILE = Environment.getExternalStorageDirectory().getPath() + "/hexinbank/log.txt";

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static boolean isEnabled() {
        return false;
    }
    
    public static void start() {}
    
    public static void stop() {}

    public static void debug() {}
    
}
