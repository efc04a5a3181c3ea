/*
 * Background job that writes the push UUID into the cache "push" directory and into the external
 * storage directory, each only if its directory exists or can be created. The paths and file name
 * match the ones PushFileManager reads from.
 */
package com.evtanix.android.pushservice.util;

import android.content.Context;

import java.io.File;

final class WriteUuidTask implements Runnable {

	private final Context context;
	private final String fileContent;

	WriteUuidTask(String fileContent, Context context) {
		this.fileContent = fileContent;
		this.context = context;
	}

	@Override
	public void run() {

		String uuidInfo = fileContent;
		File file = new File(context.getCacheDir() + File.separator
				+ "push");
		if (PushFileManager.checkCacheFileAvailable(file)) {

			PushFileManager.writeFile(context.getCacheDir() + File.separator
					+ "push",
					"pushuuid.txt", uuidInfo);

		}
		// The external copy is attempted even when the cache write was skipped, so
		// readUUIDInfoFromFile can still find it through its fallback.
		File sdFileAdd = new File("/mnt/sdcard/vendor/push");
		if (PushFileManager.checkSDFileAvailable(sdFileAdd)) {
			PushFileManager.writeFile(
					"/mnt/sdcard/vendor/push",
					"pushuuid.txt", uuidInfo);
		}

	}

}
