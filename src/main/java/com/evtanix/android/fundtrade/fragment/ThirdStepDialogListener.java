/*
 * Handles the phone number dialog. Button 0 just closes it. Any other button validates the trimmed
 * raw input; a valid mobile number starts the pay connection and closes the dialog.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Dialog;

import com.evtanix.android.fundtrade.util.Validator;
import com.evtanix.android.fundtrade.view.DialogCallback;
import com.evtanix.android.fundtrade.view.FormatEditText;

/* 手机号输入弹框事件监听 */
final class ThirdStepDialogListener implements DialogCallback {
	final OpenAccountThirdStep step;
	private final FormatEditText inputText;
	
	ThirdStepDialogListener(OpenAccountThirdStep s, FormatEditText f) {
		this.step = s;
		this.inputText = f;
	}
	
	@Override
	public final void onButtonClick(Dialog d, int which) {
		if (which == 0) {
			d.dismiss();
			return;
		}
		String input = this.inputText.getRawText().trim();
		// Blank input and invalid input each show their own toast and leave the dialog open for
		// correction.
		if (Validator.isBlank(input)) {
			this.step.showToast(this.step.getString(2131231290));
		} else if (!Validator.isMobileNumber(input)) {
			this.step.showToast(this.step.getString(2131230903));
		} else {
			OpenAccountThirdStep.sendPayConnectInit(this.step, input);
			d.dismiss();
		}
	}
}
