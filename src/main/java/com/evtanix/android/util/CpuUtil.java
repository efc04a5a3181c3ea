/*
 * Reads total and own CPU time from /proc twice, SAMPLE_INTERVAL apart, which blocks the caller.
 * The difference is then turned into a percentage.
 */
package com.evtanix.android.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 本进程的 CPU 占用率
 */
public final class CpuUtil {

	/** 两次采样的间隔，毫秒 */
	private static final long SAMPLE_INTERVAL = 100L;

	/**
	 * 本进程在一小段采样时间内占全部 CPU 时间的百分比；读不到 /proc 时为 0
	 */
	public static int getProcessRate() {
		try {
			long total1 = readTotalCpuTime();
			long process1 = readProcessCpuTime();
			Thread.sleep(SAMPLE_INTERVAL);
			long total2 = readTotalCpuTime();
			long process2 = readProcessCpuTime();
			long total = total2 - total1;
			// Avoids dividing by zero when the total did not advance between the two samples.
			if (total <= 0) {
				return 0;
			}
			// Both counters are in clock ticks. For example, 6 process ticks over 40 total ticks
			// gives 15.
			return (int) ((process2 - process1) * 100L / total);
		} catch (IOException e) {
			return 0;
		} catch (InterruptedException e) {
			return 0;
		}
	}

	/**
	 * /proc/stat 第一行 "cpu  user nice system idle iowait irq softirq ..." 各项之和
	 */
	private static long readTotalCpuTime() throws IOException {
		String[] fields = readFirstLine("/proc/stat").trim().split("\\s+");
		long sum = 0;
		// Fields 1 to 7 are user through softirq; any later columns are ignored.
		for (int i = 1; i < fields.length && i <= 7; i++) {
			sum += Long.parseLong(fields[i]);
		}
		return sum;
	}

	/**
	 * /proc/self/stat 中的 utime + stime（第 14、15 项，在进程名括号之后）
	 */
	private static long readProcessCpuTime() throws IOException {
		String line = readFirstLine("/proc/self/stat");
		// Splitting after the last ')' skips any spaces inside the process name. Index 0 is field
		// 3, so indexes 11 and 12 are fields 14 and 15.
		String[] fields = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
		// 括号后的第一项是第 3 项（state）
		return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
	}

	private static String readFirstLine(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line = reader.readLine();
			if (line == null) {
				throw new IOException(path);
			}
			return line;
		} finally {
			reader.close();
		}
	}
}
