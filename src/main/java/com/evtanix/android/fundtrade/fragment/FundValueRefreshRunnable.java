/*
 * Redraws the three fund sections of the value detail screen, holdings, then income, then value.
 * For each one it calls fillFundList with that section's container, list layout, total view and
 * data list.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 基金信息刷新
 * */
final class FundValueRefreshRunnable implements Runnable {

    /** 外部类引用 */
    final FundValueDetailFragment mymain;

    //构造方法
    FundValueRefreshRunnable(FundValueDetailFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        mymain.fillFundList(mymain.holdingsContainer,
                mymain.holdingsListLayout,
                mymain.holdingsTotalView,
                mymain.holdingList);
        mymain.fillFundList(mymain.incomeContainer,
                mymain.incomeListLayout,
                mymain.incomeTotalView,
                mymain.incomeList);
        mymain.fillFundList(mymain.valueContainer,
                mymain.valueListLayout,
                mymain.valueTotalView,
                mymain.valueList);
    }

}
