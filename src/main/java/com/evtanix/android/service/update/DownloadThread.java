/*
 * Downloads one file over HTTP into "<name>.tmp" and renames it to "<name>" when every byte has
 * arrived. A sidecar ".rbd" file holds two longs, downloaded and total bytes. The constructor
 * reads it, and saveProgress rewrites it. run first asks the server for the content length and
 * decides whether saved progress still applies. downloadLoop then requests byte ranges from
 * downloadedBytes until the total is reached, an error occurs or cancelled is set.
 */
package com.evtanix.android.service.update;

import com.evtanix.android.fundtrade.service.update.EQFileAccess;
import com.evtanix.android.fundtrade.service.update.EQSiteInfoBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public final class DownloadThread extends Thread {
	private DownloadListener listener;
	private DataOutputStream outputStream;
	private EQSiteInfoBean siteInfo;
	private long downloadedBytes = 0;
	private long totalBytes = 0;
	private EQFileAccess fileAccess;
	private File progressFile;
	/**
	 * Set false by the constructor when it finds a partial download (0 < downloaded < total). run
	 * then tries to continue that download instead of starting fresh.
	 */
	private boolean resumeAllowed = true;
	/**
	 * Checked before each connection and each buffer in downloadLoop. It is volatile, so a change
	 * made by another thread is seen.
	 */
	private volatile boolean cancelled;

	public DownloadThread(EQSiteInfoBean siteInfo) throws IOException {
		this.siteInfo = siteInfo;
		String fileName = this.siteInfo.getFileName();
		// An empty name gives "vendor.rbd", and "app.apk" gives "app.rbd". A name without a dot
		// leaves progressFile null, so no progress is read or kept.
		if (fileName == null || "".equals(fileName)) {
			progressFile = new File(this.siteInfo.getFilePath() + File.separator + "vendor.rbd");
		} else {
			int index = fileName.lastIndexOf('.');
			if (index != -1) {
				String tmpFileName = fileName.substring(0, index);
				progressFile = new File(this.siteInfo.getFilePath() + File.separator + tmpFileName + ".rbd");
			}
		}
		if (progressFile != null && progressFile.exists()) {
			DataInputStream ins = null;
			try {
				ins = new DataInputStream(new FileInputStream(progressFile));
				downloadedBytes = ins.readLong();
				totalBytes = ins.readLong();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// A saved state such as 500 of 1000 bytes keeps the tmp file for resuming. A total of
			// 0, or downloaded >= total, deletes both files.
			if (totalBytes > 0 && downloadedBytes < totalBytes) {
				resumeAllowed = false;
			} else {
				clearDownloadFiles();
			}
		}
		String filepath = this.siteInfo.getFilePath() + File.separator + this.siteInfo.getFileName() + ".tmp";
		fileAccess = new EQFileAccess(filepath, downloadedBytes);
	}

	private void clearDownloadFiles() {
		try {
			sleep(100);
		} catch (InterruptedException e) {

		}
		if (progressFile != null && progressFile.exists()) {
			progressFile.delete();
		}
		String tmpFileName = siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp";
		File tmpFile = new File(tmpFileName);
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Returns 0 for a non-200 reply or a failure.
		long fileSize = fetchContentLength();
		if (!resumeAllowed) {
			// A partial download resumes only when the server size equals the saved total, e.g.
			// both 1000. An unknown size (<= 0) stops the run. A different size discards both
			// files and restarts from 0 with the new total.
			if (totalBytes == 0 || fileSize == totalBytes) {
				downloadLoop();
			} else {
				fileAccess.close();
				if (fileSize <= 0) {
					return;
				}
				clearDownloadFiles();
				downloadedBytes = 0;
				try {
					String filepath = siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp";
					fileAccess = new EQFileAccess(filepath, downloadedBytes);
				} catch (IOException e) {
					e.printStackTrace();
				}
				totalBytes = fileSize;
				// Writing progress before downloading means the .rbd file holds the new total even
				// if the first connection fails.
				saveProgress();
				downloadLoop();
			}
		} else {
			// On a fresh start, an unknown size means nothing is downloaded. onComplete is not
			// called.
			if (fileSize <= 0) {
				fileAccess.close();
				return;
			} else {
				totalBytes = fileSize;
				saveProgress();
				downloadLoop();
			}
		}
		// 判断下载是否完成：
		if (totalBytes == downloadedBytes) {
			fileAccess.close();
			if (progressFile != null && progressFile.exists()) {
				progressFile.delete();
			}
			String pathName = siteInfo.getFilePath() + File.separator + siteInfo.getFileName();
			// 将tmp文件更名为正常文件：
			String tmpFileName = pathName + ".tmp";
			File tmpFile = new File(tmpFileName);
			File realFile = new File(pathName);
			if (realFile.exists()) {
				realFile.delete();
			}
			tmpFile.renameTo(realFile);
			if (listener != null) {
				listener.onComplete();
			}
		} else if (totalBytes > downloadedBytes) {
			fileAccess.close();
		}
	}

	/**
	 * Uses a 10 s connect timeout. getContentLength is -1 when the server gives no length, and run
	 * treats that like 0. Every exception also reports onError.
	 */
	private long fetchContentLength() {
		HttpURLConnection connection = null;
		long length = 0;
		try {
			URL url = new URL(siteInfo.getSiteURL());
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.connect();
			int dep = connection.getResponseCode();
			if (dep == HttpURLConnection.HTTP_OK) {
				length = connection.getContentLength();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			notifyListenerError();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			notifyListenerError();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			notifyListenerError();
		} catch (IOException e) {
			e.printStackTrace();
			notifyListenerError();
		} catch (Exception e) {
			notifyListenerError();
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return length;
	}

	/**
	 * Write order must match the constructor's reads: downloaded bytes first, then the total.
	 */
	private synchronized void saveProgress() {
		try {
			outputStream = new DataOutputStream(new FileOutputStream(progressFile));
			outputStream.writeLong(downloadedBytes);
			outputStream.writeLong(totalBytes);
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each pass opens a new connection with a RANGE header starting at downloadedBytes, so a
	 * stream that ends early is continued from where it stopped on the next pass.
	 */
	private synchronized void downloadLoop() {
		while (downloadedBytes < totalBytes && !cancelled) {
			HttpURLConnection connection = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(siteInfo.getSiteURL());
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(30000);
				int dep = connection.getResponseCode();
				// Codes above 400 report onError and return without saving progress.
				if (dep > 400) {
					notifyListenerError();
					return;
				}
				// A 200 reply to a range request carries the whole body. The count is therefore
				// reset and EQFileAccess recreated at offset 0, so the body is written from the
				// start.
				if (dep == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
					fileAccess.close();
					downloadedBytes = 0;
					fileAccess = new EQFileAccess(siteInfo.getFilePath() + File.separator + siteInfo.getFileName() + ".tmp", downloadedBytes);
				}
				int bufferSize = 0;
				inputStream = connection.getInputStream();
				byte[] buffer = new byte[4096];
				while ((bufferSize = inputStream.read(buffer, 0, buffer.length)) > 0 && downloadedBytes < totalBytes
						&& !cancelled) {
					// The count grows by what fileAccess.write returns, not by the number of bytes
					// read.
					int write = fileAccess.write(buffer, 0, bufferSize);
					downloadedBytes += write;
					if (listener != null) {
						listener.onProgress(downloadedBytes, totalBytes);
					}
				}
				saveProgress();
			} catch (IOException e) {
				// Progress is saved and the error reported before leaving the loop. run then
				// closes the file, since downloaded is still below total.
				saveProgress();
				e.printStackTrace();
				notifyListenerError();
				break;
			} catch (Exception e) {
				saveProgress();
				e.printStackTrace();
				notifyListenerError();
				break;
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}

	/**
	 * Unlike onProgress and onComplete, this calls the listener without a null check, so
	 * setListener must be called before the thread starts.
	 */
	private void notifyListenerError() {
		listener.onError();
	}
}
