/*
 * List adapter for daily income entries. Each row shows a SybIncomeDetail's income date,
 * reformatted by DateUtil, and yesterday's income with a plus sign in front. Rows are inflated
 * from the given context once and recycled through an IncomeViewHolder stored as the tag.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.SybIncomeDetail;
import com.evtanix.android.fundtrade.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

final class IncomeDetailAdapter extends BaseAdapter {

	final SybIncomeDetailFragment fragment;
	private List incomeList = null;

	/**
	 * Rows are inflated with this context rather than the fragment's activity.
	 */
	private Context context = null;

	public IncomeDetailAdapter(SybIncomeDetailFragment sybIncomeDetailFragment, Context cxt, List list) {
		super();
		this.fragment = sybIncomeDetailFragment;
		this.context = cxt;
		this.incomeList = list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return incomeList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return incomeList.get(position);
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

		IncomeViewHolder holder;
		if (convertView == null) {
			holder = new IncomeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.syb_income_detail_item, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.incomeDate);
			holder.incomeText = (TextView) convertView.findViewById(R.id.income);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}
		String date = DateUtil.convertCompactDate(((SybIncomeDetail) incomeList.get(position)).getIncomeDate(), "yyyy年mm月dd日");
		holder.dateText.setText(date);
		try {
			// The pattern #0.#### keeps at least one integer digit and up to four decimals and
			// drops trailing zeros. For example, "1.23000" shows as "1.23" and "1.234567" rounds
			// to "1.2346".
			DecimalFormat df = new DecimalFormat("#0.####");
			String income = df.format(Double.parseDouble(((SybIncomeDetail) incomeList.get(position)).getYesterdayIncome()));
			holder.incomeText.setText("+" + income);
		} catch (Exception e) {
			e.printStackTrace();
			holder.incomeText.setText("+0.0000");
		}

		return convertView;
	}
}
