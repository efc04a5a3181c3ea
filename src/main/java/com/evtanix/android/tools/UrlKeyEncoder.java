/*
 * Digests the URL's UTF-8 bytes and writes each digest byte as two hex digits.
 */
package com.evtanix.android.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 把 URL 变成可作文件名和缓存键的字符串：URL 的 MD5，32 位小写十六进制
 */
public final class UrlKeyEncoder {

	public static String encode(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder key = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The high nibble comes first and is masked so negative bytes work: byte 0x05
				// gives "05", byte -1 gives "ff".
				key.append(Character.forDigit((b >> 4) & 0xf, 16));
				key.append(Character.forDigit(b & 0xf, 16));
			}
			return key.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
