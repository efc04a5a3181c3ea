/*
 * Handles clicks on the first of two buttons while leaving the dialog open, reporting which = 0
 * only to a non-null callback.
 */
package com.evtanix.android.fundtrade.view;

import android.view.View;

final class FirstClickListener implements View.OnClickListener {
	
	final ButtonDialogBuilder owner;
	private final DialogCallback callback;

	FirstClickListener(ButtonDialogBuilder owner, DialogCallback arg) {
		this.owner = owner;
		this.callback = arg;
	}

	@Override
    public final void onClick(View v) {
        if (callback != null) {
			callback.onButtonClick(owner.dialog, 0);
		}
    }
}
