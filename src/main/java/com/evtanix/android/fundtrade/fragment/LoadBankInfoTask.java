/*
 * Captures a JSON object and a BankInfo at construction and hands both to the second step's
 * handleBankResult when run.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.obj.BankInfo;

import org.json.JSONObject;

final class LoadBankInfoTask implements Runnable {
    
    final OpenAccountSecondStep step;
	private final JSONObject json;
	private final BankInfo bankInfo;

    LoadBankInfoTask(OpenAccountSecondStep oas, JSONObject jObject, BankInfo bank) {
        step = oas;
        json = jObject;
        bankInfo = bank;
    }

    @Override
    public final void run() {
        step.handleBankResult(json, bankInfo);
    }
}
