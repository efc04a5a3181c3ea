/*
 * Click listener for a help-screen dialog that dismisses the dialog for every button id.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final OpenAccountHelpFragment fragment;

    DismissDialogListener(OpenAccountHelpFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
