/*
 * Dialog button callback that only dismisses the dialog passed in, for any button index; the
 * stored fragment is not used.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.view.DialogCallback;

/* 取消弹框事件 */
final class RedemptionDismissListener implements DialogCallback {
	final RedemptionFragment fragment;

	RedemptionDismissListener(RedemptionFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onButtonClick(Dialog d, int which) {
		d.dismiss();
	}
}
