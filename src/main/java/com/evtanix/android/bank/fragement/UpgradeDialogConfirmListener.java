/*
 * Dialog button handler that logs event 1501 and starts AppUpgradeService, passing the update's
 * download URL under the extra key download. It then sets BankFinancingApplication.hasInitialized
 * to false and dismisses the dialog.
 */
package com.evtanix.android.bank.fragement;

import android.content.DialogInterface;
import android.content.Intent;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.BankFinancingApplication;
import com.evtanix.android.manager.AppUpgradeService;

final class UpgradeDialogConfirmListener implements DialogInterface.OnClickListener {
    final ProductListFragment fragment;
    private final com.sdk.agent.model.UpdateInfo upgradeInfo;

    UpgradeDialogConfirmListener(ProductListFragment fragment, com.sdk.agent.model.UpdateInfo upgradeInfo) {
        this.fragment = fragment;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventTracker.onEvent(fragment.getActivity(), "1501");
        Intent updateSerivceIntent = new Intent(fragment.getActivity(), AppUpgradeService.class);
        // upgradeInfo is read only when the button is clicked, so a null value passed to the
        // constructor fails here rather than when the listener is created.
        updateSerivceIntent.putExtra("download", upgradeInfo.downloadUrl);
        fragment.getActivity().startService(updateSerivceIntent);
        BankFinancingApplication.hasInitialized = false;
        dialog.dismiss();
    }
}
