/*
 * Fills the cash-out result screen from the fragment's trade detail, showing the applied amount,
 * the acceptance time and the arrival time, and makes the detail layout and icon visible.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class UpdateResultTask implements Runnable {

	final SybEnchashmentThirdFragment fragment;

	UpdateResultTask(SybEnchashmentThirdFragment sybEnchashmentThirdFragment) {
		this.fragment = sybEnchashmentThirdFragment;
	}

	@Override
	public final void run() {
		// Nothing is shown while the fragment is detached or has no trade detail.
		if (!fragment.isAdded() || fragment.tradeDetail == null) {
			return;
		}
		fragment.sharesView.setText("成功取现:" + fragment.tradeDetail.getNd_applicationvol() + "元");
		fragment.detailLayout.setVisibility(View.VISIBLE);
		fragment.iconView.setVisibility(View.VISIBLE);
		fragment.amountView.setText(fragment.tradeDetail.getVc_accepttime());
		fragment.statusView.setText(fragment.tradeDetail.getVc_toaccounttime());
	}
}
