/*
 * Reads and writes whole files: opens an asset by name from the app's assets, overwrites a file
 * with a byte array after creating any missing parent directories, and reads a text file into one
 * string. The three methods share no state.
 */
package com.evtanix.fund.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写
 */
public final class FileUtil {

	/**
	 * 打开 assets 下的文件
	 */
	public static InputStream openFile(Context context, String fileName) throws IOException {
		// The caller owns the returned stream and must close it.
		return context.getAssets().open(fileName);
	}

	/**
	 * 把数据写入文件，覆盖原有内容；上级目录不存在时先创建
	 */
	public static void saveFile(String path, byte[] data) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		// A bare name such as "a.txt" has no parent, so no directory is created.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Without the append flag, any existing content is truncated first.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 读出文本文件的全部内容；文件不存在或读取失败时返回 null
	 */
	public static String readFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			// FileReader decodes with the platform's default charset.
			reader = new BufferedReader(new FileReader(file));
			StringBuilder content = new StringBuilder();
			char[] buffer = new char[1024];
			int len;
			while ((len = reader.read(buffer)) != -1) {
				// Only len chars are appended because the last read may fill part of the buffer:
				// 2500 chars arrive as 1024, 1024, 452.
				content.append(buffer, 0, len);
			}
			return content.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure returns null, the same as a missing file.
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
