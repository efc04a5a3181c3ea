/*
 * Dialog button handler that only dismisses the clicked dialog. It keeps the Browser but onClick
 * never reads it.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

final class BrowserDismissListener implements DialogInterface.OnClickListener {
    final Browser browser;

    BrowserDismissListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
