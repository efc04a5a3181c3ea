/*
 * Declining records tracker event 1502, closes the dialog, clears hasInitialized, and moves a
 * LogoActivity on to the IFund tab. Any other activity stays where it is.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

import com.sdk.agent.EventTracker;

final class UpgradeDeclineListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    UpgradeDeclineListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventTracker.onEvent(this.activity, "1502");
        dialog.dismiss();
        BankFinancingApplication.hasInitialized = false;
        if (this.activity instanceof LogoActivity) {
            ((LogoActivity) this.activity).goToIFundTab();
        }
    }
}
