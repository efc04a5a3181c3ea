/*
 * Dialog button handler whose only action is to dismiss the dialog passed to onClick, whichever
 * button was pressed.
 */
package com.evtanix.android.bank.fragement;

import android.content.DialogInterface;

final class ProductDetailDismissListener implements DialogInterface.OnClickListener {
    final ProductDetailFragment fragment;

    ProductDetailDismissListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
