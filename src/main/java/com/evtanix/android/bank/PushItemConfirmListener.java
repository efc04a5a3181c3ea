/*
 * On confirm, closes the dialog first, then hands the PushItem given at construction, together
 * with the activity, to MiddleProxy.handlePush.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.PushItem;

final class PushItemConfirmListener implements DialogInterface.OnClickListener {
    private final PushItem item;
    final BaseActivity activity;

    PushItemConfirmListener(BaseActivity activity, PushItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MiddleProxy.handlePush(this.item, this.activity);
    }
}
