/*
 * Dialog button callback that, for any button, first closes the dialog and then navigates the
 * fragment back. Because of that order, the dialog is gone before navigation starts.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class ConfirmDismissListener implements DialogCallback {
    final SybRechargeSecondFragment fragment;

    ConfirmDismissListener(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int clickedButton) {
        dialog.dismiss();
        SybRechargeSecondFragment.navigateBack(fragment);
    }
}
