/*
 * Click listener that closes the dialog it was built with when its view is tapped; if that dialog
 * is null, the click does nothing.
 */
package com.evtanix.android.bank.fragement;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final PersonalHomeFragment fragment;

    DialogDismissListener(PersonalHomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
