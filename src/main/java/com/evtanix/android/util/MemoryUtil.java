/*
 * Scans /proc/meminfo line by line for MemTotal. Any read or parse error is printed and yields 0,
 * and the reader is closed in every case.
 */
package com.evtanix.android.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备内存信息
 */
public final class MemoryUtil {

	/**
	 * 总内存，单位 KB（/proc/meminfo 的 MemTotal）；读不到时为 0
	 */
	public static long getTotalMemory() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					// For example, "MemTotal:  2048000 kB" loses its label and unit, then is
					// trimmed to 2048000.
					return Long.parseLong(line.substring("MemTotal:".length()).replace("kB", "").trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
}
