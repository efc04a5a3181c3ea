/*
 * Handles messages for AppUpgradeService: 0 installs service.apkFile, -1 cancels notification 100,
 * and any other value is ignored. Queued messages run on the looper of the thread that created it.
 */
package com.evtanix.android.fundtrade.service.update;

import android.os.Handler;
import android.os.Message;

/**
 * 更新消息
 */
final class UpgradeHandler extends Handler
{
    final AppUpgradeService service;

    UpgradeHandler(AppUpgradeService appUpgradeService)
    {
        this.service = appUpgradeService;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // Sent by DownloadCallback.onComplete after the APK has passed isValidApk.
                service.installApk(service.apkFile);
                break;
            case -1:
                // Sent or called on download failure; removes the progress notification.
                service.notificationManager.cancel(100);
                break;

            default:
                break;
        }
    }
}
