/*
 * Binds a sectioned list of TradeDetail records for a pinned-header list view, with titles, rows
 * and query type fixed at construction. getItemView labels each row from its business code and
 * colours the status red while the row is pending and not cancelled. The query type "0" to "4"
 * then picks which date, amount and status fields are shown. Section headers show the group
 * titles, and counts and lookups go from group index to title to the mapped list.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.TradeDetail;
import com.evtanix.android.fundtrade.util.DateUtil;

import java.util.List;
import java.util.Map;

public final class TradeDetailAdapter extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
	/**
	 * Business codes that getItemView maps to labels; the dividend code here is "143".
	 */
	private final String purchaseCode = "022";
	private final String subscribeCode = "020";
	private final String redeemCode = "024";
	private final String switchCode = "036";
	private final String dividendCode = "143";
	private final String regularInvestCode = "039";
	private Context context = null;
	/**
	 * Replaced by the constructor; a value outside "0" to "4" leaves the time, amount and status
	 * text a recycled row already had.
	 */
	private String queryType="";
	private List groups = null;
	private Map groupMap = null;

	public TradeDetailAdapter(Context ct, List groups, Map map, String queryType) {
		this.context = ct;
		this.groups = groups;
		this.groupMap = map;
		this.queryType=queryType;
	}
	
	private static String formatAcceptTime(String value) {
		// Reformats an accept timestamp into a month-day label.
		return DateUtil.reformatDate(value, "yyyy.MM.dd hh:ss:mm", "MM月dd日");
	}
	
	/**
	 * Reformats a dotted transaction date into a month-day label.
	 */
	private static String formatTransactionDate(String value) {
		return DateUtil.reformatDate(value, "yyyy.MM.dd", "MM月dd日");
	}

	@Override
	public final int getSectionCount() {
		return this.groups == null ? 0 : this.groups.size();
	}

	@Override
	public final long getSectionId(final int groupPosition) {
		// Every section reports id 0, whatever its index.
		return 0;
	}

	@Override
	public final View getSectionHeaderView(final int groupPosition, final View convertView) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.list_subgroup_title, null);
		}
		String group = (String) groups.get(groupPosition);
		TextView textView = (TextView) view.findViewById(R.id.tv_group);
		textView.setText(group);
		return view;
	}

	@Override
	public final View getItemView(final int groupPosition, final int position, View convertView) {
		View view = convertView;
		TradeDetailHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.list_item_trade_detail, null);
			holder = new TradeDetailHolder(this);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.imageArrow);
			holder.fundNameText = (TextView) view.findViewById(R.id.fundname);
			holder.fundCodeText = (TextView) view.findViewById(R.id.fundcode);
			holder.amountText = (TextView) view.findViewById(R.id.amount);
			holder.timeText = (TextView) view.findViewById(R.id.applytime);
			holder.typeText = (TextView) view.findViewById(R.id.businessname_bold);
			holder.statusText = (TextView)view.findViewById(R.id.confirmflagname);
			view.setTag(holder);
		} else {
			holder = (TradeDetailHolder) view.getTag();
		}
		// Looks up the section's list through its title, then takes the row at the given position.
		TradeDetail detail = (TradeDetail) ((List) groupMap.get(groups.get(groupPosition))).get(position);
		String businessCode = detail.getVc_businesscode();
		TextView type = holder.typeText;
		// A code outside these six clears the type text.
		if (purchaseCode.equals(businessCode)) {// 申购
			type.setText("申购");
		} else if (subscribeCode.equals(businessCode)) {// 认购
			type.setText("认购");
		} else if (regularInvestCode.equals(businessCode)) {
			type.setText("定投");
		} else if (redeemCode.equals(businessCode)) {// 赎回
			type.setText("赎回");
		} else if (switchCode.equals(businessCode)) {// 转换
			type.setText("转换");
		} else if (dividendCode.equals(businessCode)) {// 分红
			type.setText("分红");
		} else {
			type.setText("");
		}
		holder.fundNameText.setText(detail.getVc_fundname());
		holder.fundCodeText.setText(detail.getVc_fundcode());
		TextView status = holder.statusText;
		// Red means both the confirm flag and the cancel flag are "0". Any other combination,
		// including a null flag, is shown in black.
		if ("0".equals(detail.getC_confirmflag()) && "0".equals(detail.getCancelflag())) {// 待确认，红色
			status.setTextColor(Color.rgb(243, 65, 65));
		} else {// 已确认，黑色
			status.setTextColor(Color.rgb(0, 0, 0));
		}
		// "0" shows accept time and amount, and "1" shows transaction date and amount. "2" and "3"
		// show accept time and volume, while "4" shows the confirm date.
		if ("0".equals(this.queryType)) {
			holder.timeText.setText(formatAcceptTime(detail.getVc_accepttime()));
			holder.amountText.setText(detail.getNd_applicationamount());
			holder.statusText.setText(detail.getC_confirmflagname());
		} else if ("1".equals(this.queryType)) {
			holder.timeText.setText(formatTransactionDate(detail.getVc_transactiondate()));
			holder.amountText.setText(detail.getNd_applicationamount());
			holder.statusText.setText(detail.getC_confirmflagname());
		} else if ("2".equals(this.queryType)) {
			holder.timeText.setText(formatAcceptTime(detail.getVc_accepttime()));
			holder.amountText.setText(detail.getNd_applicationvol());
			holder.statusText.setText(detail.getC_confirmflagname());
		} else if ("3".equals(this.queryType)) {
			holder.timeText.setText(formatAcceptTime(detail.getVc_accepttime()));
			holder.amountText.setText(detail.getNd_applicationvol());
			holder.statusText.setText(detail.getC_confirmflagname());
		} else if ("4".equals(this.queryType)) {
			holder.timeText.setText(formatTransactionDate(detail.getVc_transactioncfmdate()));
			// Flag "1" means a cash dividend and shows the confirmed amount; otherwise the
			// reinvested volume is shown.
			holder.amountText.setText("1".equals(detail.getC_dividendorshare()) ? detail.getNd_confirmedamount() : detail.getNd_volofdividendforreinvest());
			holder.statusText.setText("1".equals(detail.getC_dividendorshare()) ? "现金分红" : "红利再投");
			// Only this branch sets the arrow's visibility.
			holder.arrowIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public final Object getItem(final int groupPosition, final int position) {
		return (this.groupMap == null ? null : (TradeDetail) ((List) groupMap.get(groups.get(groupPosition))).get(position));
	}

	@Override
	public final int getCountForSection(final int groupPosition) {
		// Returns zero when no map is set; otherwise the size of the list stored under the
		// section's title.
		return (this.groupMap == null ? 0 : ((List) groupMap.get(groups.get(groupPosition))).size());
	}

}
