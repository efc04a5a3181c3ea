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
		// The selection is stored first; onBankSelected runs last, after both helper calls have
		// received this bank.
		this.step.selectedBankInfo = bankInfo;
		OpenAccountSecondStep.access$1500(this.step, bankInfo);
		OpenAccountSecondStep.access$1200(this.step, bankInfo.getClassName());
		this.step.onBankSelected();
	}
}
