/*
 * Binds a sectioned list of TradeDetail records for a pinned-header list view. setData supplies
 * the ordered section titles, a map from each title to its rows, and a query type.
 * getSectionHeaderView shows a title, and getItemView binds one row using a holder cached in the
 * view tag. The query type chooses which fields fill the type, time, amount and status views.
 * Every count and lookup goes through groups.get(index) and then groupMap.get(title).
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.TradeDetail;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * groups holds section titles as strings. groupMap maps each title to that section's list of
 * TradeDetail rows.
 */
public final class SybTradeAdapter extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
	/**
	 * Compared with each row's business code only when the query type is "1", to swap in localized
	 * labels.
	 */
	private final String rechargeCode = "098";
	private final String redeemCode = "024";
	private List groups = null;
	private Context context = null;
	private Map groupMap = null;
	/**
	 * "0", "1" and "2" each select a field set in getItemView; any other value binds only the fund
	 * name and code.
	 */
	private String queryType = null;

	public SybTradeAdapter(Context ct) {
		this.context = ct;
	}
	
	/**
	 * Only the literal text "null" becomes "--"; a real null is passed through unchanged.
	 */
	private static String nullToDash(String value) {
		return ("null".equals(value) ? "--" : value);
	}
	
	/**
	 * Turns an accept time such as "yyyy.MM.dd hh:mm:ss" into a year-month-day label and drops the
	 * time part.
	 */
	private static String formatDateTime(String value) {
		return DateUtil.reformatDate(value, "yyyy.MM.dd hh:mm:ss", "yyyy年MM月dd日");
	}

	@Override
	public final int getSectionCount() {
		// With no groups there are no sections, so no row or header is requested.
		return (this.groups == null ? 0 : this.groups.size());
	}

	@Override
	public final Object getItem(final int groupPosition, final int position) {
		// Returns null when no map is set; otherwise finds the section's list by its title and
		// indexes into it.
		return (this.groupMap == null ? null : (TradeDetail)((List)this.groupMap.get(this.groups.get(groupPosition))).get(position));
	}

	@Override
	public final long getSectionId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getItemView(final int groupPosition, final int position, final View convertView) {
		View view = convertView;
		SybTradeHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_syb_trade, null);
			holder = new SybTradeHolder(this);
			
			holder.fundNameText = (TextView) view.findViewById(R.id.fundname);
			holder.fundCodeText = (TextView) view.findViewById(R.id.fundcode);
			holder.amountText = (TextView) view.findViewById(R.id.amount);
			holder.timeText = (TextView) view.findViewById(R.id.applytime);
			holder.typeText = (TextView) view.findViewById(R.id.businessname_bold);
			holder.statusText = (TextView) view.findViewById(R.id.confirmflagname);
			
			view.setTag(holder);
		} else {
			holder = (SybTradeHolder) view.getTag();
		}
		// A position past the section's list is logged and the view is returned with whatever it
		// showed before.
		if(((List) this.groupMap.get(this.groups.get(groupPosition))).size() <= position){
			Logger.log("SybTradeReqAdapter position is IndexOutOfBoundsException");
			return view;
		}
		TradeDetail mt = (TradeDetail) ((List) this.groupMap.get(this.groups.get(groupPosition))).get(position);
		holder.fundNameText.setText(nullToDash(mt.getVc_fundname()));
		holder.fundCodeText.setText(nullToDash(mt.getVc_fundcode()));
		
		// Recharge queries show the application amount, while trade queries show the application
		// volume.
		if("0".equals(this.queryType)){//充值业务查询
			holder.typeText.setText("充值");
			holder.timeText.setText(formatDateTime(mt.getVc_accepttime()));
			holder.amountText.setText(nullToDash(mt.getNd_applicationamount()));
			holder.statusText.setText(nullToDash(mt.getC_confirmflagname()));
		}else if("1".equals(this.queryType)){//交易查询
			// Only codes "098" and "024" get localized labels; any other code shows the record's
			// own business name.
			if(rechargeCode.equals(mt.getVc_businesscode())){
				holder.typeText.setText(context.getResources().getString(R.string.tip_recharge));
			}else if(redeemCode.equals(mt.getVc_businesscode())){
				holder.typeText.setText(context.getResources().getString(R.string.tip_redeem));
			}else{
				holder.typeText.setText(mt.getVc_businessname());
			}
			holder.timeText.setText(formatDateTime(mt.getVc_accepttime()));
			holder.amountText.setText(nullToDash(mt.getNd_applicationvol()));
			holder.statusText.setText(nullToDash(mt.getC_confirmflagname()));
		}else if("2".equals(this.queryType)){//分红查询
			String fhType=mt.getC_dividendorshare();
			// A dividend flag other than "1" or "0" leaves the type and status text from the row's
			// previous use.
			if("1".equals(fhType)){
				holder.typeText.setText("现金分红");
				holder.statusText.setText(context.getResources().getString(R.string.text_trade_logo));
			}else if("0".equals(fhType)){
				holder.typeText.setText("份额分红");
				holder.statusText.setText(context.getResources().getString(R.string.text_redination));
			}
			// Dividend dates arrive as yyyy.MM.dd and are shown as a year-month-day label.
			holder.timeText.setText(DateUtil.reformatDate(mt.getVc_transactioncfmdate(), "yyyy.MM.dd", "yyyy年MM月dd日"));
			holder.amountText.setText(nullToDash(mt.getNd_volofdividendforreinvest()));
		}
		return view;
	}

	@Override
	public final View getSectionHeaderView(final int groupPosition, final View convertView) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate( R.layout.list_subgroup_title, null);
		}
		String group = (String) this.groups.get(groupPosition);
		TextView textView = (TextView) view.findViewById(R.id.tv_group);
		textView.setText(group);
		return view;
	}

	@Override
	public final int getCountForSection(final int groupPosition) {
		// Throws if groups is null while groupMap is set, because the title lookup needs groups.
		return (this.groupMap == null ? 0 : ((List) this.groupMap.get(this.groups.get(groupPosition))).size());
	}

	/**
	 * Only stores the three references; nothing here refreshes the list.
	 */
	public final void setData(List groups, Map groupMap, String queryType) {
		this.groups = groups;
		this.groupMap = groupMap;
		this.queryType = queryType;
	}

}
