/*
 * Button handler for the app info dialog that only dismisses the dialog. The
 * ProductDescriptionActivity it stores is not read.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;

final class ProductDescriptionDismissListener implements
		DialogInterface.OnClickListener {
	final ProductDescriptionActivity activity;

	ProductDescriptionDismissListener(ProductDescriptionActivity productDescriptionActivity) {
		this.activity = productDescriptionActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
