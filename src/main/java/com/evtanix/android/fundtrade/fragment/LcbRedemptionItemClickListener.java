/*
 * Handles taps on the redemption list. It looks up the bean for the tapped row and, when the item
 * qualifies, logs an analytics event and opens the redemption flow for the current fund.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;
import com.evtanix.android.fundtrade.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

/* 点击事件 */
final class LcbRedemptionItemClickListener implements AdapterView.OnItemClickListener {
	final SingleFundDetailFragment fragment;

	LcbRedemptionItemClickListener(SingleFundDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> p, View v, int pos, long id) {
		// The tapped position is one past the item index, so position 1 reads item 0. A null item
		// is only passed to LogUtil.stop.
		final LcbRedemptionBean bean = (LcbRedemptionBean) this.fragment.mRedemptionListView
				.getItemAt(pos - 1);
		if (bean == null) {
			LogUtil.stop();
		} else {
			// Only items whose app day equals maturity respond. The same shifted position is
			// passed to openLcbRedemption.
			if (bean.getAppDay().equals(bean.getMaturity())) {
				MobclickAgent.onEvent(this.fragment.getActivity(), "fundvalue_detail_redemption_onclick");

				this.fragment.openLcbRedemption(this.fragment
						.getActivity(), this.fragment.mCurrentFundValueBean,
						pos - 1);
			}
		}
	}
}
