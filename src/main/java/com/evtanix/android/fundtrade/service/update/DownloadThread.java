/*
 * Runs the first step of an upgrade off the main thread. It ensures the download directory exists,
 * installs an APK already present if it is valid, and otherwise starts the download. It then stops
 * the service; the download itself goes on in DownloadTask's own thread.
 */
package com.evtanix.android.fundtrade.service.update;

import android.os.Message;

import java.io.File;

/**
 * 下载安装文件线程
 */
final class DownloadThread extends Thread
{
    final AppUpgradeService service;

    DownloadThread(AppUpgradeService appUpgradeService)
    {
        this.service = appUpgradeService;
    }

    @Override
    public final void run()
    {
        // The directory is taken from the path onStartCommand stored in downloadInfo, on first use
        // only.
        if (service.downloadDir == null)
        {
            File downloadDir = new File(service.downloadInfo.getFilePath());
            service.downloadDir = downloadDir;
        }
        // If the directory is missing and cannot be created, the service stops without
        // downloading.
        if (!service.downloadDir.exists() && !service.downloadDir.mkdirs())
        {
            service.stopSelf();
            return;
        }
        // apkFile is set before either branch so DownloadCallback and UpgradeHandler can check and
        // install the same file later.
        File apk = new File(service.downloadDir.getPath() + "/" + service.downloadInfo.getFileName());
        service.apkFile = apk;
        if (apk.exists() && apk.isFile() && (service.isValidApk(apk.getPath())))
        {
            service.installApk(apk);
            // Clears the progress notification because no download is needed.
            service.notificationManager.cancel(100);
        }
        else
        {
            try
            {
                service.startDownload(service.downloadInfo);
            }
            catch (Exception e)
            {
                // Message -1 makes UpgradeHandler cancel notification 100.
                Message message = service.handler.obtainMessage();
                message.what = -1;
                service.handler.sendMessage(message);
                e.printStackTrace();
            }
        }
        service.stopSelf();
    }
}
