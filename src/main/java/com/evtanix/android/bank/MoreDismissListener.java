/*
 * Dismisses the dialog whose button was clicked and does nothing more. The MoreActivity it keeps
 * is not read by onClick.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

/**
 * More View Dialog Dismiss.
 * 
 */
final class MoreDismissListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    MoreDismissListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int pWhich) {
        dialog.dismiss();
    }
}
