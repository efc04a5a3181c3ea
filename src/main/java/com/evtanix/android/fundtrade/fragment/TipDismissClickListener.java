/*
 * Dialog click handler that dismisses the dialog whichever button was pressed; it does not use the
 * tip fragment it holds.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.DialogInterface;

final class TipDismissClickListener implements DialogInterface.OnClickListener {
    final TipFragment fragment;

    TipDismissClickListener(TipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
