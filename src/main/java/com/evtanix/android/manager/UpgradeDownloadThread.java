/*
 * Worker thread of AppUpgradeService that ensures the download directory exists. It installs an
 * APK already there that passes checkApkFile, or else downloads it, then stops the service.
 */
package com.evtanix.android.manager;

import android.os.Message;

import java.io.File;

final class UpgradeDownloadThread extends Thread {
    final AppUpgradeService service;

    UpgradeDownloadThread(final AppUpgradeService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // destDir is built lazily from siteInfoBean and kept on the service for later use.
        if (service.destDir == null) {
            service.destDir = new File(service.siteInfoBean.getFilePath());
        }

        // If the directory is missing and cannot be created, nothing is installed or downloaded;
        // only stopSelf runs.
        if (service.destDir.exists() || service.destDir.mkdirs()) {
            service.destFile = new File(service.destDir.getPath() + "/"
                    + service.siteInfoBean.getFileName());
            if (service.destFile.exists() && service.destFile.isFile()
                    && service.checkApkFile(service.destFile.getPath())) {
                service.install(service.destFile);
                service.mNotificationManager.cancel(100);
            } else {
                try {
                    service.downloadFiles(service.siteInfoBean);
                } catch (final Exception e) {
                    // A failed download is reported as what -1, which UpgradeHandler handles by
                    // cancelling notification 100.
                    final Message msg = service.mHandler.obtainMessage();
                    msg.what = -1;
                    service.mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }
        service.stopSelf();
    }
}
