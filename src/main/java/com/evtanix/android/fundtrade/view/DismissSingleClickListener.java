/*
 * Handles clicks on a one-button dialog. It dismisses the owner's dialog and then reports which =
 * 0 to the callback, if any, the same index as the first of two buttons.
 */
package com.evtanix.android.fundtrade.view;

import android.view.View;

final class DismissSingleClickListener implements View.OnClickListener {
	
	final ButtonDialogBuilder owner;
	private final DialogCallback callback;

	DismissSingleClickListener(ButtonDialogBuilder owner, DialogCallback arg) {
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
