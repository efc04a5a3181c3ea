/*
 * Runnable that requests the financing fund infos from MiddleProxy.fundDataBase. The stored
 * application is not read by run.
 */
package com.evtanix.android.bank;

import com.evtanix.android.communication.middle.MiddleProxy;

/**
 * Loads financing data.
 * 
 */
final class FinancingFundLoader implements Runnable {
    final BankFinancingApplication application;

    FinancingFundLoader(BankFinancingApplication bankFinancingApplication) {
        this.application = bankFinancingApplication;
    }

    @Override
    public final void run() {
        MiddleProxy.fundDataBase.getFundInfos("financing");
    }
}
