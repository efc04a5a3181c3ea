/*
 * Enables the submit button only while the password field holds text. After each change it
 * switches the button between the active and disabled backgrounds and sets whether it is
 * clickable.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.fundtrade.R;

final class InputEnableWatcher implements TextWatcher {

	final SybEnchashmentSecondFragment fragment;

	InputEnableWatcher(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	/* @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int) */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/* @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int) */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/* @see android.text.TextWatcher#afterTextChanged(android.text.Editable) */
	@Override
	public final void afterTextChanged(Editable s) {
		// The length comes from the password field rather than from the changed text s, so the
		// rule follows that field whichever view the watcher is attached to.
		int count = fragment.passwordEdit.getText().toString().length();
		
		if (count>0) {
			fragment.submitButton.setBackgroundResource(R.drawable.dialog_btn);
			fragment.submitButton.setClickable(true);
		} else {
			fragment.submitButton.setBackgroundResource(R.drawable.disabled_btn_bg);
			fragment.submitButton.setClickable(false);
		}
	}
}
