/*
 * List adapter for the recharge screen's fund list. Each row shows a SybFund's name, its yield
 * with a percent sign, its fund income and its minimum individual bid amount. The fast-cash logo
 * appears only for funds flagged "0", and the buy text is wired to a FundClickListener for that
 * fund. Rows are inflated once and recycled through a FundViewHolder kept as the view tag.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.SybFund;

import java.util.List;

public final class FundListAdapter extends BaseAdapter {

	final SybRechargeFragment fragment;
	/**
	 * Elements are cast to SybFund on bind; the adapter only reads this list.
	 */
	private List fundList = null;

	public FundListAdapter(SybRechargeFragment sybRechargeFragment, List list) {
		super();
		this.fragment = sybRechargeFragment;
		this.fundList = list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return fundList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return fundList.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FundViewHolder holder;
		if (convertView == null) {
			holder = new FundViewHolder(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.syb_recharge_fund_item, null);
			holder.buyButton = (TextView) convertView.findViewById(R.id.fund_buy);
			holder.fundNameText = (TextView) convertView.findViewById(R.id.fund_name);
			holder.fastCashText = (TextView) convertView.findViewById(R.id.fund_fast_cash_logo);
			holder.yieldText = (TextView) convertView.findViewById(R.id.fund_yield);
			holder.fundIncomeText = (TextView) convertView.findViewById(R.id.fund_income);
			holder.minBidText = (TextView) convertView.findViewById(R.id.fund_min_bid);
			convertView.setTag(holder);
		} else {
			holder = (FundViewHolder) convertView.getTag();
		}
		if ((fundList == null) || (fundList.size() <= 0)) {
			return null;
		}
		SybFund fund = (SybFund) fundList.get(position);
		holder.fundNameText.setText(fund.getFundName());
		// Fast cash applies only when the flag equals "0"; any other value, null included, hides
		// the logo with GONE so it takes no space.
		boolean fastCash = "0".equals(fund.getFastcash()) ? true : false;
		if (fastCash) {
			holder.fastCashText.setVisibility(View.VISIBLE);
		} else {
			holder.fastCashText.setVisibility(View.GONE);
		}
		holder.yieldText.setText(fund.getYield() + "%");
		holder.fundIncomeText.setText(fund.getFundIncome());
		// The suffix 起 is appended to the minimum bid, so "1000" shows as "1000起".
		holder.minBidText.setText(fund.getMinBidsAmountByIndi() + "起");
		// A new listener is set on every bind, so a recycled row's button opens the fund now bound
		// to it.
		holder.buyButton.setOnClickListener(new FundClickListener(this, fund));

		return convertView;
	}

}
