/*
 * Handler for AppUpgradeService results. what 0 installs destFile and what -1 cancels notification
 * 100; both clear the static threadFlag, and other values are ignored.
 */
package com.evtanix.android.manager;

import android.os.Handler;
import android.os.Message;

final class UpgradeHandler extends Handler {
    final AppUpgradeService service;

    UpgradeHandler(final AppUpgradeService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                service.install(service.destFile);
                AppUpgradeService.threadFlag = false;
                break;
            case -1:
                service.mNotificationManager.cancel(100);
                AppUpgradeService.threadFlag = false;
                break;
        }
    }
}
