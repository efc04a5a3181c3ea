/*
 * Fills the redemption success screen once the fragment is attached and holds a trade detail. It
 * sets a title with the applied share volume, shows the detail block and icon, and sets the accept
 * and to-account times.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 更新界面 */
final class RedemptionSuccessUpdater implements Runnable {
	final RedemptionSuccessFragment fragment;

	RedemptionSuccessUpdater(RedemptionSuccessFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded() && this.fragment.tradeDetail != null) {
			this.fragment.titleView.setText("成功赎回:" + this.fragment.tradeDetail.getNd_applicationvol() + "份");
			this.fragment.detailLayout.setVisibility(View.VISIBLE);
			this.fragment.iconView.setVisibility(View.VISIBLE);
			this.fragment.contentView.setText(this.fragment.tradeDetail.getVc_accepttime());
			this.fragment.dateView.setText(this.fragment.tradeDetail.getVc_toaccounttime());
		}
	}
}
