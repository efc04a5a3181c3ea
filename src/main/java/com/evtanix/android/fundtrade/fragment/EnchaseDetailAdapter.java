/*
 * List adapter that shows cash-out detail entries, one row per item, with the fund name, fund code
 * and available volume read from each SybEnchaseDetail. A row is inflated from a layout the first
 * time it is needed and recycled afterwards. Its three text views are cached in a view holder
 * stored as the row's tag. Item ids are the positions themselves.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.SybEnchaseDetail;

import java.util.List;

public final class EnchaseDetailAdapter extends BaseAdapter {

	final SybEnchashmentFragment fragment;
	/**
	 * Raw list whose elements are cast to SybEnchaseDetail when a row is bound; getCount reads its
	 * size directly.
	 */
	private List detailList = null;

	public EnchaseDetailAdapter(SybEnchashmentFragment sybEnchashmentFragment,
	        List list) {
		super();
		this.fragment = sybEnchashmentFragment;
		this.detailList = list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return detailList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return detailList.get(position);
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
		SybEnchashmentViewHolder holder;
		// A recycled row already carries its holder as a tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			holder = new SybEnchashmentViewHolder(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.syb_enchashment_caculate_item,
			        null);
			holder.firstView = (TextView) convertView.findViewById(R.id.tv_fund_name);
			holder.secondView = (TextView) convertView.findViewById(R.id.tv_fund_code);
			holder.thirdView = (TextView) convertView.findViewById(R.id.tv_enchashable);
			convertView.setTag(holder);
		} else {
			holder = (SybEnchashmentViewHolder) convertView.getTag();
		}
		if ((detailList == null) || (detailList.size() <= 0)) {
			return null;
		}
		SybEnchaseDetail detail = (SybEnchaseDetail) detailList.get(position);
		holder.firstView.setText(detail.getFundName());
		holder.secondView.setText(detail.getFundCode());
		holder.thirdView.setText(detail.getAvailableVol());

		return convertView;
	}
}
