/*
 * Dialog button handler that logs event 1502 through EventTracker, dismisses the dialog and then
 * sets BankFinancingApplication.hasInitialized to false.
 */
package com.evtanix.android.bank.fragement;

import android.content.DialogInterface;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.BankFinancingApplication;

final class UpgradeDialogCancelListener implements DialogInterface.OnClickListener {
    final ProductListFragment fragment;

    UpgradeDialogCancelListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventTracker.onEvent(fragment.getActivity(), "1502");
        dialog.dismiss();
        BankFinancingApplication.hasInitialized = false;
    }
}
