package com.evtanix.android.pushservice.util;

public class PushUtils {

	/** True for null, empty and the text "null". */
	public static boolean isNullString(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}
}
