/*
 * Reacts to a choice in a bank-account list by writing the chosen bank name and account details
 * into the fragment's buy data. It then asks the fragment to fetch the fee ratio again and to
 * refresh for that account. The name list and the account list are read at the same position, so
 * they must line up index for index.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.FundTradeAccInfo;

import java.util.List;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class BankAccountSelectListener implements AdapterView.OnItemSelectedListener {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;

    /**
     * 银行卡名列表
     */
    private final List bankNames;
    
    /**
     * 账户信息
     */
    private final List accountInfos;

    BankAccountSelectListener(BuySecondFragment fragment, List bankNames, List accountInfos) {
        this.fragment = fragment;
        this.bankNames = bankNames;
        this.accountInfos = accountInfos;
    }
    
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        fragment.selectedAccountIndex = position;
        int riskWarningVisibility = fragment.layoutRiskWarning.getVisibility();
        // Visibility 0 is View.VISIBLE. While the risk warning shows, changing account clears the
        // agreement tick and makes the next-step button unclickable, so the user must agree again.
        if (riskWarningVisibility == 0) {
            fragment.cbAgreement.setChecked(false);
            fragment.btnNextStep.setBackgroundResource(R.drawable.button_blue_light);
            fragment.btnNextStep.setClickable(false);
        }
        String bankName = (String) bankNames.get(position);
        FundTradeAccInfo accountInfo = (FundTradeAccInfo) accountInfos.get(position);
        fragment.buyBean.setBankName(bankName);
        fragment.buyBean.setTransActionAccountId(accountInfo.getTransActionAccountId());
        fragment.buyBean.setPayMode(accountInfo.getPayMode());
        fragment.buyBean.setFundTradeAccInfo(accountInfo);
        fragment.requestFeeRatio();
        fragment.onAccountSelected(accountInfo);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}

}
