package com.evtanix.android.pushservice.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Appends one record and a comma to pushcount.txt, on the SD card when it is there and in the
 * cache otherwise (where readerPushCount looks), so the file holds one line "a,b,c,".
 */
final class WritePushCountTask implements Runnable {

	private final Context context;
	private final String content;

	WritePushCountTask(String content, Context context) {
		this.content = content;
		this.context = context;
	}

	@Override
	public void run() {
		File dir = new File("/mnt/sdcard/vendor/push");
		if (!PushFileManager.checkSDFileAvailable(dir)) {
			dir = new File(context.getCacheDir() + File.separator + "push");
			if (!PushFileManager.checkCacheFileAvailable(dir)) {
				return;
			}
		}
		synchronized (PushFileManager.lock) {
			try {
				OutputStream os = new FileOutputStream(dir + File.separator
						+ "pushcount.txt", true);
				try {
					os.write((content + ",").getBytes());
				} finally {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
