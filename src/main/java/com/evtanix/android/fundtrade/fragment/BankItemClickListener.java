package com.evtanix.android.fundtrade.fragment;

import android.view.View;

import com.evtanix.android.fundtrade.obj.BankInfo;

/* 银行项点击监听 */
final class BankItemClickListener implements View.OnClickListener {
	private final BankInfo bankInfo;
	final OpenAccountSecondStep step;
	
	BankItemClickListener(OpenAccountSecondStep s, BankInfo b) {
		this.step = s;
		this.bankInfo = b;
	}
	
	@Override
	public final void onClick(View v) {
		// The selection is stored first; the bank dialog closes last, after both helper calls have
		// received this bank.
		this.step.selectedBank = bankInfo;
		this.step.updateSelectedBankView(bankInfo);
		this.step.trackBankClick(bankInfo.getClassName());
		this.step.showLoadingDialog();
	}
}
