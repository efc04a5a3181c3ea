/*
 * Fills the plan setup screen from fundBean: the risk check, the title and code texts, the account
 * and period spinners, the fee, and an amount hint made of the fund's minimum text between two
 * string resources.
 */
package com.evtanix.android.fundtrade.fragment;

/**
 * 刷新数据
 * */
final class DtSecondRefreshRunnable implements Runnable {

    /** 外部类引用 */
    final DtSecondFragment mymain;

    //构造方法
    DtSecondRefreshRunnable(DtSecondFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        // Skipped when the fragment is not attached, because getString would fail then.
        if(mymain.isAdded()) {
            DtSecondFragment.checkRiskLevel(mymain);
            String fundName=mymain.fundBean.getFundName();
            String fundCode=mymain.fundBean.getFundCode();
            mymain.titleText.setText(fundName);
            mymain.fundCodeText.setText(fundCode);
            DtSecondFragment.initAccountSpinner(mymain);
            DtSecondFragment.initPeriodSpinner(mymain);
            DtSecondFragment.showFee(mymain, mymain.fundBean);
            mymain.amountEdit.setHint(mymain.getString(2131230825)+
                    mymain.fundBean.getMinText()+mymain.getString(2131230827));
        }
    }

}
