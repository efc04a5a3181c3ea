/*
 * Feeds a ListView with bonus rows. The caller hands in a list whose items are cast to BonusBean.
 * getCount and getItem treat a null list as empty. getView inflates a new row or reuses a recycled
 * one, keeping its four TextViews in an ItemHolder stored as the view tag. Each row shows a title,
 * an optional fund-code line, a signed and coloured bonus amount, and a date.
 */
package com.evtanix.android.fundtrade.view;

import com.evtanix.android.fundtrade.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.obj.BonusBean;
import com.evtanix.android.fundtrade.util.DateUtil;

import java.util.List;

/**
 * 分红详细list适配器
 * 
 */
final class BonusAdapter extends BaseAdapter {
	/**
	 * Kept by reference; after changing its contents a caller must notify the adapter so the rows
	 * are rebuilt.
	 */
	private List bonusList;
	private Context context;

	public BonusAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * 
	 * @param bonusList
	 */
	public final void setBonusList(List bonusList) {
		this.bonusList = bonusList;
	}

	@Override
	public final int getCount() {
		// A list that was never set counts as zero rows, so the view can be shown before any data
		// arrives.
		return bonusList == null ? 0 : bonusList.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position past the end gives null instead of throwing.
		return bonusList != null && bonusList.size() > position ? (BonusBean) bonusList
				.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Only a new row is inflated and looked up; a recycled row gets its holder back from the
		// tag, skipping findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					2130903055, null);
			holder = new ItemHolder();
			holder.firstText = (TextView) convertView.findViewById(R.id.fundName);
			holder.secondText = (TextView) convertView.findViewById(R.id.fundCode);
			holder.thirdText = (TextView) convertView.findViewById(R.id.bonusValue);
			holder.fourthText = (TextView) convertView.findViewById(R.id.bonusModeValue);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		BonusBean bonusBean = (BonusBean) bonusList.get(position);
		// A fund code of "--" marks a row without a fund: the title is set and the second line is
		// hidden.
		if (!"--".equals(bonusBean.getFundCode())) {
			holder.firstText.setText(bonusBean.getTypeText());
			// A money value of exactly "0" gives the plain "购买" plus fund code text. Any other
			// value fills a format string resource with the code and the money.
			if (!"0".equals(bonusBean.getMoney())) {
				holder.secondText.setText(String.format(
						context.getString(2131231230),
						bonusBean.getFundCode(), 
						bonusBean.getMoney()));
			} else {
				holder.secondText.setText("购买" + bonusBean.getFundCode());
			}
			// Visibility is set back explicitly because a recycled row may have had this line
			// hidden.
			holder.secondText.setVisibility(View.VISIBLE);
		} else {
			// Any title containing "老用户" is replaced by a fixed string resource.
			if (bonusBean.getTypeText().contains("老用户")) {
				holder.firstText.setText(context.getString(2131231231));
				holder.secondText.setVisibility(View.GONE);
			} else {
				holder.firstText.setText(bonusBean.getTypeText());
				holder.secondText.setVisibility(View.GONE);
			}
		}

		// A leading "-" keeps the amount as given, with one colour. Anything else gets a "+" and
		// the other colour, so "12.50" shows as "+12.50".
		if (bonusBean.getBonus().startsWith("-")) {
			holder.thirdText.setText(bonusBean.getBonus());
			holder.thirdText.setTextColor(context.getResources().getColor(
					2131099677));
		} else {
			holder.thirdText.setText("+" + bonusBean.getBonus());
			holder.thirdText.setTextColor(context.getResources().getColor(
					2131099678));
		}

		String time = bonusBean.getTime();
		// Null, empty or the text "null" shows "--". Otherwise an eight-digit yyyyMMdd value is
		// rewritten as yyyy-MM-dd.
		holder.fourthText.setText(time != null && !"".equals(time) && !"null".equals(time)
				? DateUtil.reformatDate(time, "yyyyMMdd", "yyyy-MM-dd") : "--");

		return convertView;
	}

}
