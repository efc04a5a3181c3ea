/*
 * Fills the subscription success screen when the fragment is attached and has its trade detail. It
 * sets a title with the applied amount in yuan, shows the detail, icon and hint views, and sets
 * the accept and confirm times.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 更新界面 */
final class RenBuySuccessUpdater implements Runnable {
	final RenBuySuccessFragment fragment;

	RenBuySuccessUpdater(RenBuySuccessFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		if (this.fragment.isAdded() && this.fragment.tradeDetail != null) {
			this.fragment.titleView.setText("成功认购:" + this.fragment.tradeDetail.getNd_applicationamount() + "元");
			this.fragment.detailLayout.setVisibility(View.VISIBLE);
			this.fragment.iconView.setVisibility(View.VISIBLE);
			this.fragment.hintView.setVisibility(View.VISIBLE);
			this.fragment.contentView.setText(this.fragment.tradeDetail.getVc_accepttime());
			this.fragment.statusView.setText(this.fragment.tradeDetail.getVc_confirmtime());
		}
	}
	
}
