/*
 * Runnable that refills BuySecondFragment's screen from its buy data: fee label, fund info and
 * amount hint, then the risk check, the account list and bonus info, and finally a request for the
 * fee ratio.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.activity.FundTradeActivity;

/**
 * @see com.evtanix.android.fundtrade.fragment.BuySecondFragment
 */
final class FragmentRefreshTask implements Runnable {
    
    /**
     * 所属fragment
     */
    final BuySecondFragment fragment;

    FragmentRefreshTask(BuySecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Stops here when the fragment is detached, because getString and the view updates below
        // need an attached fragment.
        if (!fragment.isAdded())
            return;
        fragment.updateFeeLabel(fragment.buyBean);
        fragment.showFundInfo(fragment.buyBean);
        // The hint is buy_hint, then the minimum buy amount, then buy_unit.
        StringBuilder builder = new StringBuilder().append(fragment.getString(R.string.buy_hint));
        builder.append(fragment.buyBean.getMinBuy()).
            append(fragment.getString(R.string.buy_unit));
        fragment.etAmount.setHint(builder.toString());
        // The risk check runs only when the activity's shared account info is present.
        if (FundTradeActivity.accountInfo != null) {
            fragment.checkRiskLevel(fragment.buyBean, FundTradeActivity.accountInfo.getClientRiskRate());
        }
        fragment.initAccountSpinner();
        if (!fragment.accountsLoaded) {
            fragment.showBonusInfo(fragment.bonusInfo);
        }
        fragment.requestFeeRatio();
        
    }

}
