/*
 * Click handler that puts a fixed text into the redemption volume input and places the cursor
 * after its last character.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 在输入框填充内容 */
final class FillTextClickListener implements View.OnClickListener {
	private final String text;
	final RedemptionFragment fragment;

	FillTextClickListener(RedemptionFragment f, String t) {
		this.fragment = f;
		this.text = t;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.volumeInput.setText(this.text);
		this.fragment.volumeInput.setSelection(this.text.length());
	}
}
