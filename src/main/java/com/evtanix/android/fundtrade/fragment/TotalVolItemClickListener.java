/*
 * Handles a tap on a balance row by logging an analytics event and then opening the income detail
 * for that row's position through the fragment. The position is passed unchanged, so it indexes
 * the data in the adapter's order.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

final class TotalVolItemClickListener implements AdapterView.OnItemClickListener {
    final SybSumTotalVolFragment fragment;

    TotalVolItemClickListener(SybSumTotalVolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(fragment.getActivity(), "syb_total_vol_item_onclick");
        SybSumTotalVolFragment.showIncomeDetail(fragment, position);
    }
}
