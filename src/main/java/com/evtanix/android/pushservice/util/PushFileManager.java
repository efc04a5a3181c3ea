/*
 * Keeps a push UUID and a push count in small text files, in a "push" directory under the app
 * cache and in a fixed external storage directory. Reads run on the caller's thread. Writes are
 * posted to HexinThreadPool as WriteUuidTask or WritePushCountTask. Reading the count also queues
 * a SyncPushCountTask. Before each read or write, the check methods create the target directory as
 * a side effect.
 */
package com.evtanix.android.pushservice.util;

import android.content.Context;
import android.os.Environment;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.util.HexinThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PushFileManager {

	private final static String TAG = "PushFileManager";

	private static final String PUSH_UUID_CACHE_PATH = "push";
	private static final String PUSH_UUID_SD_PATH = "/mnt/sdcard/vendor/push";
	private static final String FILE_NAME = "pushuuid.txt";
	private static final String PUSH_COUNT_FILE_NAME = "pushcount.txt";

	static Object lock = new Object();

	/**
	 * 保存的文件夹是否存在，不存在则创建
	 */
	static boolean checkCacheFileAvailable(File file) {
		// Returns true when the directory already exists or mkdirs succeeds. A null file or any
		// exception gives false.
		boolean ableFile = true;
		try {
			if (file != null) {
				if (!file.exists()) {
					if (!file.mkdirs()) {
						ableFile = false;
					}
				}
			} else {
				ableFile = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ableFile = false;
		}
		return ableFile;
	}

	/**
	 * Works like checkCacheFileAvailable, but also returns false when the storage state is not
	 * MEDIA_MOUNTED, so the directory is created only on mounted storage.
	 */
	static boolean checkSDFileAvailable(File fileadd) {
		boolean ableFile = true;
		try {
			if (fileadd != null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (!fileadd.exists()) {
						if (!fileadd.mkdirs()) {
							ableFile = false;
						}
					}
				} else {
					ableFile = false;
				}
			} else {
				ableFile = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ableFile = false;
		}
		return ableFile;
	}

	/**
	 * Reads the file with one read call into a buffer sized by available(), and decodes the bytes
	 * as UTF-8. A missing or unreadable file returns null.
	 */
	private static String readSringFromFile(String path, String filename) {
		String info = null;
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(path + File.separator + filename);
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			info = new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}
		return info;
	}

	/**
	 * Reads the cache copy first and falls back to external storage only when the cache read
	 * returned null, for example when the cache file is missing. An empty cache file returns ""
	 * and skips the fallback.
	 */
	public static String readUUIDInfoFromFile(Context context) {
		String periodInfo = null;
		String fileFullPath = context.getCacheDir() + File.separator
				+ PUSH_UUID_CACHE_PATH;
		File file = new File(fileFullPath);
		if (checkCacheFileAvailable(file)) {
			periodInfo = readSringFromFile(fileFullPath, FILE_NAME);
		}
		if (null == periodInfo) {
			File sdFileAdd = new File(PUSH_UUID_SD_PATH);
			if (checkSDFileAvailable(sdFileAdd)) {
				periodInfo = readSringFromFile(PUSH_UUID_SD_PATH, FILE_NAME);
			}

		}
		return periodInfo;
	}

	/**
	 * Uses the opposite order to the UUID read: external storage whenever it is mounted, the cache
	 * otherwise. The first line is treated as a comma-terminated list. Its last character is
	 * dropped and the rest wrapped in brackets, so "{a},{b}," becomes "[{a},{b}]".
	 */
	public static String readerPushCount(Context context) {
		
		String pushCount = null;
		
		FileReader fr = null;
		try {
			String fileFullPath = PUSH_UUID_SD_PATH;
			File sdFileAdd = new File(fileFullPath);
			if (checkSDFileAvailable(sdFileAdd)) {
				fr = new FileReader(PUSH_UUID_SD_PATH + File.separator
						+ PUSH_COUNT_FILE_NAME);
			} else {

				File cacheFileAdd = new File(context.getCacheDir()
						+ File.separator + PUSH_UUID_CACHE_PATH);
				if (checkCacheFileAvailable(cacheFileAdd)) {
					fr = new FileReader(cacheFileAdd + File.separator
							+ PUSH_COUNT_FILE_NAME);
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		BufferedReader reader = null;
		if (fr != null) {
			reader = new BufferedReader(fr);
		}

		if (reader != null) {
			try {
				String data = reader.readLine();
				// Lines of two characters or fewer, or an empty file, leave the result null.
				if ((data != null) && (data.length() > 2)) {
					data = data.substring(0, data.length()-1);
					data = "[" + data + "]";
					
					Logcat.d(TAG, "读取统计文件" + data);
					pushCount = data;
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {

				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
					}
				}

			}
		}
		// Queued on every call, whether or not anything was read.
		HexinThreadPool.getThreadPool().execute(new SyncPushCountTask(context));
		return pushCount;

	}

	/**
	 * A null count is ignored. Otherwise the write runs later on the pool, so this method returns
	 * before the file changes.
	 */
	public static void wirtePushCount(Context context, String sendPushCount) {

		if (sendPushCount != null) {
			HexinThreadPool.getThreadPool().execute(
					new WritePushCountTask(sendPushCount, context));
		}

	}

	/**
	 * Any existing file is deleted first, so the append-mode stream effectively replaces the
	 * content. Null content produces an empty file. getBytes uses the platform default charset,
	 * while readSringFromFile decodes UTF-8.
	 */
	static void writeFile(String path, String fileName, String content) {
		OutputStream os = null;
		try {
			String allFileName = path + File.separator + fileName;
			File file = new File(allFileName);
			if (file.exists()) {
				file.delete();
			}
			os = new FileOutputStream(allFileName, true);
			if (content == null) {
				content = "";
			}
			byte[] bs = content.getBytes();
			os.write(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns at once; both copies are written later by WriteUuidTask.
	 */
	public static void writeUUIDInfoToFile(Context context, String content) {
		HexinThreadPool.getThreadPool().execute(
				new WriteUuidTask(content, context));
	}

}
