/*
 * Handles clicks on the first of two buttons. It dismisses the owner's dialog and then reports
 * which = 0; with a null callback it only dismisses.
 */
package com.evtanix.android.fundtrade.view;

import android.view.View;

final class DismissFirstClickListener implements View.OnClickListener {
	
	final ButtonDialogBuilder owner;
	private final DialogCallback callback;

	DismissFirstClickListener(ButtonDialogBuilder owner, DialogCallback arg) {
		this.owner = owner;
		this.callback = arg;
	}

	@Override
    public final void onClick(View v) {

        owner.dialog.dismiss();
        
		if (callback != null) {
			callback.onButtonClick(owner.dialog, 0);
		}
    }
}
