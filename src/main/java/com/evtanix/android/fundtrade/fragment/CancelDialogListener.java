/*
 * Dialog callback for the open-account second step. It closes the dialog whatever button index is
 * pressed and takes no other action.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class CancelDialogListener implements DialogCallback {
    
    final OpenAccountSecondStep step;

    CancelDialogListener(OpenAccountSecondStep aThis) {
        step = aThis;
    }

    @Override
    public final void onButtonClick(Dialog aDialog, int idx) {
        aDialog.dismiss();
    }
}
