/*
 * Dialog button callback that only dismisses the dialog it was called for; it keeps a fragment
 * reference but does not use it.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class SybEnchashmentSecondDismissListener implements DialogCallback {

	final SybEnchashmentSecondFragment fragment;

	SybEnchashmentSecondDismissListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void onButtonClick(Dialog dialog, int which) {
		dialog.dismiss();
	}
}
