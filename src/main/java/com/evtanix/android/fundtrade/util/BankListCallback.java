/*
 * Listens for the bank-list response: it parses the bytes and replaces the shared bank list, which
 * becomes null when the data cannot be parsed. Failures change nothing.
 */
package com.evtanix.android.fundtrade.util;

import com.evtanix.android.fundtrade.callback.ResponseListener;

final class BankListCallback implements ResponseListener {

    @Override
    public final void onResponse(byte[] data, String result) {
        FundTradeUtil.setBankList(FundTradeUtil.parseBankList(data));
    }

    @Override
    public final void onFailure(String error) {}

}
