/*
 * Binds a sectioned list of TradingReq records, with titles and rows fixed at construction.
 * getItemView inflates the trade-detail row layout once and caches its views in a TradingReqHolder
 * tag. It then labels the business code and shows the accept time as a year-month-day label. The
 * volume falls back to the amount when it is missing, the status is coloured by the confirm and
 * cancel flags, and the arrow is hidden for code "029". Section headers show the group titles.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.TradingReq;
import com.evtanix.android.fundtrade.util.DateUtil;

import java.util.List;
import java.util.Map;

public final class TradingReqAdapter extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
	private final String purchaseCode = "022";
	private final String subscribeCode = "020";
	private final String redeemCode = "024";
	private final String switchCode = "036";
	/**
	 * The dividend code here is "029", which also hides the row's arrow in getItemView.
	 */
	private final String dividendCode = "029";
	private final String regularInvestCode = "039";
	private Context context = null;
	private List groups = null;
	private Map groupMap = null;

	public TradingReqAdapter(Context cxt, List groups, Map map) {
		this.context = cxt;
		this.groups = groups;
		this.groupMap = map;
	}

	@Override
	public final int getSectionCount() {
		return this.groups == null ? 0 : this.groups.size();
	}

	@Override
	public final Object getItem(final int groupPosition, final int position) {
		return (this.groupMap == null ? null : (TradingReq) ((List) this.groupMap.get(this.groups.get(groupPosition))).get(position));
	}

	@Override
	public final long getSectionId(final int groupPosition) {
		// A section's id equals its index.
		return groupPosition;
	}

	@Override
	public final View getItemView(final int groupPosition, final int position, final View convertView) {
		View view = convertView;
		TradingReqHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_trade_detail, null);
			holder = new TradingReqHolder(this);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.imageArrow);
			holder.fundNameText = (TextView) view.findViewById(R.id.fundname);
			holder.fundCodeText = (TextView) view.findViewById(R.id.fundcode);
			holder.volumeText = (TextView) view.findViewById(R.id.amount);
			holder.timeText = (TextView) view.findViewById(R.id.applytime);
			holder.typeText = (TextView) view.findViewById(R.id.businessname_bold);
			holder.statusText = (TextView) view.findViewById(R.id.confirmflagname);
			view.setTag(holder);
		} else {
			holder = (TradingReqHolder) view.getTag();
		}
		// Looks up the row through the section title at groupPosition, so groups and groupMap must
		// both be set.
		TradingReq mt = (TradingReq) ((List) this.groupMap.get(this.groups.get(groupPosition))).get(position);
		String businessCode = mt.getBusinessCode();
		TextView type = holder.typeText;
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
		holder.timeText.setText(DateUtil.reformatDate(mt.getVc_accepttime(), "yyyy.MM.dd hh:ss:mm", "yyyy年MM月dd日"));
		holder.fundNameText.setText(mt.getFundName());
		holder.fundCodeText.setText(mt.getFundCode());
		TextView txt = holder.volumeText;
		String vol = mt.getApplicationVolText();
		String amount = mt.getApplicationAmountText();
		// A volume that is null or "--" falls back to the amount, unless the amount is also null
		// or "--", in which case "--" is shown. A volume of "--" with amount "1000.00" shows
		// "1000.00", while a volume of "500" is shown as-is.
		if (vol == null) {
			vol = amount != null && !"--".equals(amount) ? amount : "--";
		} else if ("--".equals(vol)) {
			vol = amount != null && !"--".equals(amount) ? amount : "--";
		}
		txt.setText(vol);
		holder.statusText.setText(mt.getConfirmFlagName());
		TextView status = holder.statusText;
		// Red marks a pending, uncancelled request; every other case is black.
		if ("0".equals(mt.getConfirmFlag()) && "0".equals(mt.getCancelflag())) {// 待确认，红色
			status.setTextColor(Color.rgb(243, 65, 65));
		} else {// 已确认，黑色
			status.setTextColor(Color.rgb(0, 0, 0));
		}
		// Both branches set the visibility, so a recycled row never keeps the previous row's arrow
		// state.
		if("029".equals(mt.getBusinessCode())){
			holder.arrowIcon.setVisibility(View.INVISIBLE);
		}else{
			holder.arrowIcon.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public final View getSectionHeaderView(final int groupPosition, final View convertView) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.list_subgroup_title, null);
		}
		String group = (String) this.groups.get(groupPosition);
		TextView textView = (TextView) view.findViewById(R.id.tv_group);
		textView.setText(group);
		return view;
	}

	@Override
	public final int getCountForSection(final int groupPosition) {
		// Returns zero when no map is set; otherwise the size of the list stored under the
		// section's title.
		return (this.groupMap == null ? 0 : ((List) this.groupMap.get(this.groups.get(groupPosition))).size());
	}

}
