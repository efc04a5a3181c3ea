package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class ConfirmDialogListener implements DialogCallback {
    
    final OpenAccountSecondStep step;

    ConfirmDialogListener(OpenAccountSecondStep aThis) {
        step = aThis;
    }

    @Override
    public final void onButtonClick(Dialog dialog, int index) {
        // Every button leaves the step, and gotoLogin runs before the dialog is closed.
        step.gotoLogin();
        dialog.dismiss();
    }
}
