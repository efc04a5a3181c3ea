/*
 * Dialog button callback that leaves the second cash-out screen by popping the fragment back
 * stack, then dismisses the dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

final class BackStackDialogListener implements DialogCallback {

	final SybEnchashmentSecondFragment fragment;

	BackStackDialogListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void onButtonClick(Dialog dialog, int which) {
		// From the single-fund detail flow, this pops back to the entry named FundValueDetail;
		// flag 0 keeps that entry on the stack.
		if ("process_singleFundDetail_syb_enchashment".equals(fragment.process)) {
			fragment.getFragmentManager().popBackStack("FundValueDetail", 0);
		} else {
			fragment.getFragmentManager().popBackStack();
		}
		dialog.dismiss();
	}
}
