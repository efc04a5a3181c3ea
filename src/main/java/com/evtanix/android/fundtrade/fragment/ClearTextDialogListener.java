/*
 * Dialog button callback that empties the redemption fragment's password input, whatever button
 * index arrives; it does not dismiss the dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/* 清除内容监听器 */
final class ClearTextDialogListener implements DialogCallback {
	final RedemptionFragment fragment;

	ClearTextDialogListener(RedemptionFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onButtonClick(Dialog d, int which) {
		this.fragment.passwordInput.setText("");
	}
}
