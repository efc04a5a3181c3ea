/*
 * Handles the upgrade dialog's confirm button by starting AppUpgradeService with the download URL
 * in the "download" extra, then closing the dialog. BaseActivity builds this dialog only when it
 * has a non-empty URL.
 */
package com.evtanix.android.fundtrade.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.evtanix.android.fundtrade.service.update.AppUpgradeService;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final String downloadUrl;

    UpgradeClickListener(BaseActivity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent service = new Intent(activity, AppUpgradeService.class);
        service.putExtra("download", downloadUrl);
        activity.startService(service);
        dialog.dismiss();
    }
}
