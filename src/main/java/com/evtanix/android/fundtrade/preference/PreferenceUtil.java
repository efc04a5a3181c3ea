/*
 * Static helpers that read and write app-private SharedPreferences files (mode 0 is MODE_PRIVATE)
 * by file name and key. Writers take the file name last, while readers take it before the key, so
 * argument order differs between the two groups. Readers return a fixed default ("", -1 or false)
 * both for a missing key and for a null or empty file name or key, so callers cannot tell these
 * cases apart. Every write uses commit(), which writes to disk on the calling thread.
 */
package com.evtanix.android.fundtrade.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.android.fundtrade.util.LogUtil;

public final class PreferenceUtil {
    /**
     * Any type other than String, Integer, Boolean, Long and Float, null included, only triggers
     * LogUtil.stop(); the empty editor is still committed, so nothing changes.
     */
    public static void putValue(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
        if (value instanceof String) {
            String s = (String) value;
            editor.putString(key, s);
        } else if (value instanceof Integer) {
            Integer i = (Integer) value;
            editor.putInt(key, i);
        } else if (value instanceof Boolean) {
            Boolean b = (Boolean) value;
            editor.putBoolean(key, b);
        } else if (value instanceof Long) {
            Long l = (Long) value;
            editor.putLong(key, l);
        } else if (value instanceof Float) {
            Float f = (Float) value;
            editor.putFloat(key, f);
        } else {
            LogUtil.stop();
        }
        editor.commit();
    }

    public static String getString(Context context, String fileName, String key) {
        if (fileName == null || key == null || "".equals(fileName) || "".equals(key)) {
            LogUtil.stop();
            return "";
        }
        String result = "";
        SharedPreferences preference = context.getSharedPreferences(fileName, 0);
        if (preference != null) {
            // Throws ClassCastException if the key holds a non-string value, as SharedPreferences
            // does for mismatched types.
            result = preference.getString(key, "");
        }
        return result;
    }

    public static int getInt(Context context, String fileName, String key) {
        // A stored -1 is also returned as -1, so this value alone cannot mark absence.
        int result = -1;
        if (fileName == null || key == null || "".equals(fileName) || "".equals(key)) {
            LogUtil.stop();
            return -1;
        }
        SharedPreferences preference = context.getSharedPreferences(fileName, 0);
        if (preference != null) {
            result = preference.getInt(key, -1);
        }
        return result;
    }

    public static long getLong(Context context, String fileName, String key) {
        long result = -1;
        if (fileName == null || key == null || "".equals(fileName) || "".equals(key)) {
            LogUtil.stop();
            return -1;
        }
        SharedPreferences preference = context.getSharedPreferences(fileName, 0);
        if (preference != null) {
            result = preference.getLong(key, -1);
        }
        return result;
    }

    public static boolean getBoolean(Context context, String fileName, String key) {
        boolean result = false;
        if (fileName == null || key == null || "".equals(fileName) || "".equals(key)) {
            LogUtil.stop();
            return false;
        }
        SharedPreferences preference = context.getSharedPreferences(fileName, 0);
        if (preference != null)
            result = preference.getBoolean(key, false);
        return result;
    }

    /**
     * Deletes one key; a null or empty file name or key is rejected before the file is opened.
     */
    public static void remove(Context context, String fileName, String key) {
        if (fileName == null || key == null || "".equals(fileName) || "".equals(key)) {
            LogUtil.stop();
            return;
        }
        SharedPreferences preference = context.getSharedPreferences(fileName, 0);
        SharedPreferences.Editor editor = preference.edit();
        if (editor != null) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Writes keys[i] = values[i] for every pair in one commit.
     */
    public static void putStrings(Context context, String[] keys, String[] values, String fileName) {
        // values needs at least keys.length entries, or an ArrayIndexOutOfBoundsException is
        // thrown before commit and nothing is written. Extra values are ignored, and a repeated
        // key keeps its last value.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

}
