/*
 * Mirrors DownloadTask events in the AppUpgradeService notification, and its methods are called on
 * the download thread. Progress redraws the bar in steps of at least five points. Completion shows
 * the finished text, then queues an install message to the service's handler if the APK is valid.
 * Errors cancel the notification through the same handler. The callback works directly on the
 * service's fields, so the notification must exist before any download starts.
 */
package com.evtanix.android.fundtrade.service.update;

import android.app.Notification;
import android.os.Message;
import android.view.View;

import com.evtanix.android.fundtrade.R;

/**
 * 下载结果回调
 */
final class DownloadCallback implements DownloadListener
{
    final AppUpgradeService service;

    DownloadCallback(AppUpgradeService appUpgradeService)
    {
        this.service = appUpgradeService;
    }

    @Override
    public final void onComplete()
    {
        // Hides one view of the custom progress layout, identified by its resource id.
        service.notification.contentView.setViewVisibility(2131034170, View.GONE);
        // 下载完成时加入声音提示
        service.notification.defaults = Notification.DEFAULT_SOUND;

        service.notification.contentIntent = service.pendingIntent;
        service.notification.contentView.setTextViewText(R.id.value, "下载完成。");
        service.notificationManager.notify(100, service.notification);
        // Install is requested only for an existing regular file that parses as an APK; message 0
        // is queued to UpgradeHandler, which calls installApk.
        if (service.apkFile.exists() && service.apkFile.isFile() && service.isValidApk(service.apkFile.getPath()))
        {
            Message message = service.handler.obtainMessage();
            message.what = 0;
            service.handler.sendMessage(message);
        }
        // The notification is removed right after it is posted, so the completed text is visible
        // only briefly.
        service.notificationManager.cancel(100);
    }

    @Override
    public final void onProgress(final long completeSize, final long totalSize)
    {
        // Computed in double so the division is not truncated to 0; e.g. 512000 of 1024000 bytes
        // gives 50.
        int percent = (int) (100 * (1.0 * completeSize / totalSize));
        // lastPercent starts at -1, so the first redraw happens at 4% and later ones at least five
        // points apart (4, 9, 14, …), which limits notification updates.
        if (percent >= service.lastPercent + 5)
        {
            service.notification.contentView.setProgressBar(R.id.progress, 100, percent, false);
            service.notification.contentView.setTextViewText(R.id.value, percent + "%");
            // 通知手机进行更新
            service.notificationManager.notify(100, service.notification);
            service.lastPercent = percent;
        }
    }

    @Override
    public final void onError()
    {
        Message message = service.handler.obtainMessage();
        message.what = -1;
        // handleMessage is called directly, so the cancel runs on the calling download thread
        // instead of being queued.
        service.handler.handleMessage(message);
    }

}
