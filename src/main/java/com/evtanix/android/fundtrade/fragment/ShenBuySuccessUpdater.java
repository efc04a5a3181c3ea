/*
 * Fills the purchase success screen when the fragment is attached and its trade detail is loaded.
 * It sets a title with the applied amount in yuan, shows the info block and status image, and sets
 * the accept and confirm times.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

/* 更新界面 */
final class ShenBuySuccessUpdater implements Runnable {
	final ShenBuySuccessFragment fragment;
	
	ShenBuySuccessUpdater(ShenBuySuccessFragment f) {
		this.fragment = f;
	}
	
	@Override
	public final void run() {
		if (this.fragment.isAdded() && this.fragment.tradeDetail != null) {
			this.fragment.titleView.setText("成功购买:" + this.fragment.tradeDetail.getNd_applicationamount() + "元");
			this.fragment.infoLayout.setVisibility(View.VISIBLE);
			this.fragment.statusImage.setVisibility(View.VISIBLE);
			this.fragment.firstInfoView.setText(this.fragment.tradeDetail.getVc_accepttime());
			this.fragment.secondInfoView.setText(this.fragment.tradeDetail.getVc_confirmtime());
		}
	}
}
