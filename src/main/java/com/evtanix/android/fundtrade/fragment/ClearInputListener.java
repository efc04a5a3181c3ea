/*
 * Dialog button callback that empties the fragment's password field for any button. It does not
 * dismiss the dialog, so the dialog stays open.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class ClearInputListener implements DialogCallback {
    final SybRechargeSecondFragment fragment;

    ClearInputListener(SybRechargeSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int clickedButton) {
        fragment.passwordInput.setText("");
    }
}
