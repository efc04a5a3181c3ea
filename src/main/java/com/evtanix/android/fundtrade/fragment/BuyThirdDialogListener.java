/*
 * Handles any button of a dialog raised by BuyThirdFragment, whatever the button index. It
 * dismisses the dialog first, then lets the fragment return from the purchase flow.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuyThirdFragment
 */
final class BuyThirdDialogListener implements DialogCallback {
    
    /**
     * 所属fragment
     */
    final BuyThirdFragment fragment;

    BuyThirdDialogListener(BuyThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(Dialog dialog, int which) {
        dialog.dismiss();
        fragment.returnAfterBuy();
    }

}
