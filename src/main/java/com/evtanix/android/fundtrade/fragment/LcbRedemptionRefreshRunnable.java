/*
 * When the fragment is attached, redraws the redemption form: it shows the holding at
 * selectedPosition and rebuilds the maturity spinner from the full list.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;

/**
 * 刷新表单数值
 * */
final class LcbRedemptionRefreshRunnable implements Runnable {

    /** 外部类引用 */
    final LcbRedemptionFragment mymain;

    //构造方法
    LcbRedemptionRefreshRunnable(LcbRedemptionFragment mainFrg) {
        mymain = mainFrg;
    }

    @Override
    public final void run() {
        if(mymain.isAdded()) {
            // selectedPosition must be a valid index into lcbList, or the get call throws.
            LcbRedemptionFragment.showFundInfo(mymain, (LcbRedemptionBean) mymain.lcbList.get(mymain.selectedPosition));
            LcbRedemptionFragment.initMaturitySpinner(mymain, mymain.lcbList);
        }
    }

}
