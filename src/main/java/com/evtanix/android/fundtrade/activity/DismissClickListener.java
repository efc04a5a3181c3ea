/*
 * Handles the upgrade dialog's cancel button by closing the dialog; it starts no download and
 * never uses the stored activity.
 */
package com.evtanix.android.fundtrade.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
