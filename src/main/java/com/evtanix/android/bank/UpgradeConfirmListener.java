/*
 * On confirming an upgrade, records tracker event 1501 and starts AppUpgradeService with the
 * download URL in the download extra. It then clears BankFinancingApplication.hasInitialized,
 * sends a LogoActivity on to the IFund tab, and closes the dialog.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;
import android.content.Intent;

import com.sdk.agent.EventTracker;
import com.sdk.agent.model.UpdateInfo;
import com.evtanix.android.manager.AppUpgradeService;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final UpdateInfo upgradeInfo;

    UpgradeConfirmListener(BaseActivity activity, UpdateInfo upgradeInfo) {
        this.activity = activity;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventTracker.onEvent(this.activity, "1501");
        Intent intent = new Intent(this.activity, AppUpgradeService.class);
        // upgradeInfo must not be null here, or reading downloadUrl throws before the service is
        // started.
        intent.putExtra("download", this.upgradeInfo.downloadUrl);
        this.activity.startService(intent);
        BankFinancingApplication.hasInitialized = false;
        if (this.activity instanceof LogoActivity) {
            ((LogoActivity) this.activity).goToIFundTab();
        }
        dialog.dismiss();
    }
}
