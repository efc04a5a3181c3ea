/*
 * Fills the recharge result screen from tradeDetail with the amount in the title, the accept time,
 * and the first part of the confirm time, then reveals the detail layout and the icon. If the
 * fragment is not added or tradeDetail is null, nothing changes and those views keep their
 * previous visibility.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class RechargeResultRunnable implements Runnable {
    final SybRechargeThirdFragment fragment;

    RechargeResultRunnable(SybRechargeThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            if (fragment.tradeDetail != null) {
                fragment.titleView.setText("成功充值:" + fragment.tradeDetail.getNd_applicationamount() + "元");
                fragment.detailLayout.setVisibility(View.VISIBLE);
                fragment.iconView.setVisibility(View.VISIBLE);
                fragment.rechargeView.setText(fragment.tradeDetail.getVc_accepttime());
                fragment.statusView.setText(SybRechargeThirdFragment.getFirstPart(fragment.tradeDetail.getVc_confirmtime()));
            }
        }
    }
}
