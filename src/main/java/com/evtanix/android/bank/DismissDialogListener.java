/*
 * Dialog button handler that only dismisses the clicked dialog. The BaseActivity passed in is
 * stored, but onClick never reads it.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
