/*
 * Download listener of AppUpgradeService that drives notification 100. Progress redraws the bar
 * and percentage text, completion shows the finished state and asks the handler to install, and an
 * error takes the same path as a failed download.
 */
package com.evtanix.android.manager;

import android.app.Notification;
import android.os.Message;
import android.view.View;

import com.evtanix.android.bank.R;
import com.evtanix.android.service.update.DownloadListener;

final class UpgradeProgressListener implements DownloadListener {
    final AppUpgradeService service;

    UpgradeProgressListener(final AppUpgradeService service) {
        this.service = service;
    }

    @Override
    public final void onComplete() {
        service.mNotification.contentView.setViewVisibility(
                R.id.update_progressbar,
                View.GONE);
        service.mNotification.defaults = Notification.DEFAULT_SOUND;
        service.mNotification.contentIntent = service.mPendingIntent;
        service.mNotification.contentView.setTextViewText(
                R.id.update_context, "下载完成。");
        service.mNotificationManager.notify(100,
                service.mNotification);

        // Install is requested only for a file that passes checkApkFile; another file frees the
        // service for the next download. The notification is cancelled either way.
        if (service.destFile.exists() && service.destFile.isFile()
                && service.checkApkFile(service.destFile.getPath())) {
            final Message msg = service.mHandler.obtainMessage();
            msg.what = 0;
            service.mHandler.sendMessage(msg);
        } else {
            AppUpgradeService.threadFlag = false;
        }

        service.mNotificationManager.cancel(100);
    }

    @Override
    public final void onError() {
        final Message msg = service.mHandler.obtainMessage();
        msg.what = -1;
        // handleMessage is called directly rather than sent, so the cancel and the threadFlag
        // reset run at once on the reporting thread instead of through the handler's queue.
        service.mHandler.handleMessage(msg);
    }

    @Override
    public final void onProgress(final long completeSize, final long fileSize) {
        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. Starting with 1.0D keeps long division
        // from truncating to 0 before scaling.
        final int percent = (int) (1.0D * completeSize / fileSize * 100.0D);
        // Redraws only after at least five points of progress since the last drawn value; from 25,
        // the next redraw comes at 30 or more.
        if (percent >= service.preProgress + 5) {
            service.mNotification.contentView
                    .setProgressBar(R.id.update_progressbar,
                            100,
                            percent, false);
            service.mNotification.contentView.setTextViewText(
                    R.id.update_context, percent + "%");
            service.mNotificationManager.notify(100,
                    service.mNotification);
            service.preProgress = percent;
        }
    }
}
