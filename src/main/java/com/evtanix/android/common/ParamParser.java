/*
 * Splits a query string into decoded name and value pairs, kept in the order they first appear.
 */
package com.evtanix.android.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 解析 "a=1&b=2" 形式的参数串（带 "?" 时只取其后部分）
 */
public final class ParamParser {

	public static Map<String, String> parse(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		String query = url;
		// Only the text after the first ? is parsed, and without one the whole string is; e.g.
		// x?a=1&b gives a=1 and b with an empty value.
		int start = url.indexOf('?');
		if (start >= 0) {
			query = url.substring(start + 1);
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				params.put(decode(pair), "");
			} else {
				// Only the first = splits, so a value may contain more of them; a repeated name
				// replaces the earlier value but keeps its first position.
				params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// A malformed escape such as a lone % leaves that piece as it was instead of failing
			// the whole parse.
			return text;
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}
