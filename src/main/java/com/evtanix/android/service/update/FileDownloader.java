/*
 * getInstance lazily builds one shared downloader under a lock. Each download call builds and
 * starts its own thread.
 */
package com.evtanix.android.service.update;

import com.evtanix.android.fundtrade.service.update.EQSiteInfoBean;

import java.io.IOException;

/**
 * Starts one DownloadThread per download; the listener hears its progress, completion or error.
 */
public final class FileDownloader {
	private static FileDownloader instance = null;

	private FileDownloader() {
	}

	public static synchronized FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	public final void download(EQSiteInfoBean info, DownloadListener listener) {
		try {
			DownloadThread thread = new DownloadThread(info);
			thread.setListener(listener);
			thread.start();
		} catch (IOException e) {
			e.printStackTrace();
			// When the thread cannot be built, the error reaches the listener at once on the
			// caller's thread and nothing starts.
			listener.onError();
		}
	}
}
