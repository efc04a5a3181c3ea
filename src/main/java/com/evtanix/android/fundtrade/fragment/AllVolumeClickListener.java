/*
 * Fills the cash-out amount field with the detail's full available volume when the bound view is
 * clicked, after logging a tracking event.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.obj.SybEnchaseDetail;

final class AllVolumeClickListener implements View.OnClickListener {

	final SybEnchashmentSecondFragment fragment;
	private final SybEnchaseDetail detail;

	AllVolumeClickListener(SybEnchashmentSecondFragment sybEnchashmentSecondFragment,
			SybEnchaseDetail detail) {
		this.fragment = sybEnchashmentSecondFragment;
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		fragment.trackEvent("syb_enchash_all_btn_onclick");

		fragment.amountEdit.setText(detail.getAvailableVol());
		// The cursor goes to an index equal to the text length, so it sits after the inserted
		// amount.
		fragment.amountEdit.setSelection(detail.getAvailableVol().length());
	}
}
