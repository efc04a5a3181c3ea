/*
 * Handles clicks on the second of two buttons. It dismisses the owner's dialog first and then
 * reports which = 1 to the callback if one was given.
 */
package com.evtanix.android.fundtrade.view;

import android.view.View;

final class DismissSecondClickListener implements View.OnClickListener {
	
	final ButtonDialogBuilder owner;
	private final DialogCallback callback;

	DismissSecondClickListener(ButtonDialogBuilder owner, DialogCallback arg) {
		this.owner = owner;
		this.callback = arg;
	}

	@Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
        
		if (callback != null) {
			callback.onButtonClick(owner.dialog, 1);
		}
    }
}
