/*
 * Cuts the amount field to at most two digits after the decimal point each time its text changes,
 * by rewriting the field and moving the cursor to the end.
 */
package com.evtanix.android.fundtrade.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalInputWatcher implements TextWatcher {

	final SybEnchashmentSecondFragment fragment;

	DecimalInputWatcher(SybEnchashmentSecondFragment sybEnchashmentSecondFragment) {
		this.fragment = sybEnchashmentSecondFragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/* @see android.text.TextWatcher#afterTextChanged(android.text.Editable) */
	@Override
	public final void afterTextChanged(Editable s) {
		// setText triggers this watcher again; the pending flag makes that nested call do nothing,
		// so the rewrite does not recurse.
		if (!fragment.pending) {
			fragment.pending = true;

			String content = s.toString();
			String[] array = content.split("[.]");
			// For example, "12.3456" splits into "12" and "3456" and becomes "12.34"; text without
			// a fractional part is written back unchanged.
			if (array.length > 1) {
				String agreementcent = array[1];
				if (agreementcent.length() > 2) {
					agreementcent = array[1].substring(0, 2);
				}
				content = array[0] + "." + agreementcent;
			}

			fragment.amountEdit.setText(content);
			fragment.amountEdit.setSelection(fragment.amountEdit.length());
			fragment.pending = false;
		}
	}
}
