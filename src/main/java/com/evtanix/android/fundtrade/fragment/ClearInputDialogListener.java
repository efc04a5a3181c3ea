/*
 * Dialog button callback that empties the fragment's password field; it never calls dismiss on the
 * dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class ClearInputDialogListener implements DialogCallback {

	final SybEnchashmentSecondFragment fragment;

	ClearInputDialogListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void onButtonClick(Dialog dialog, int which) {
		fragment.passwordEdit.setText("");
	}
}
