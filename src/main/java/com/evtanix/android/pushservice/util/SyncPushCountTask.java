package com.evtanix.android.pushservice.util;

import android.content.Context;

import java.io.File;

/**
 * Run after readerPushCount: the records read are on their way to the server, so pushcount.txt
 * is removed from the SD card and from the cache.
 */
final class SyncPushCountTask implements Runnable {

	private final Context context;

	SyncPushCountTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (PushFileManager.lock) {
			new File("/mnt/sdcard/vendor/push" + File.separator + "pushcount.txt").delete();
			new File(context.getCacheDir() + File.separator + "push" + File.separator
					+ "pushcount.txt").delete();
		}
	}

}
