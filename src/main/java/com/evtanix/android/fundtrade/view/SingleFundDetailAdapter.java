/*
 * Binds rows of a single-fund detail list, where the request url decides both the row type and the
 * layout. setData stores the rows, the url and the fund; getView reads all three, so setData must
 * run before rows are drawn. getView inflates a row once, caches its views in a
 * SingleFundViewHolder stored as the view's tag, then picks one of four branches by which path the
 * url contains. Each branch casts the item to that branch's bean and sets the visibility of every
 * view it uses. applyChangeText colours signed figures using the list view's resources.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.DailyIncomeBean;
import com.evtanix.android.fundtrade.obj.FundValueBean;
import com.evtanix.android.fundtrade.obj.LcbRedemptionBean;
import com.evtanix.android.fundtrade.obj.SingleFundDetailDividendBean;
import com.evtanix.android.fundtrade.obj.SingleFundDetailTradeDetailBean;
import com.evtanix.android.fundtrade.util.DateUtil;

import java.util.List;

/* 单只基金详情适配器 */
final class SingleFundDetailAdapter extends BaseAdapter {

	/**
	 * Only used by applyChangeText, to resolve colour resources.
	 */
	final SingleFundDetailListView listView;
	
	private Context context = null;
	/**
	 * Raw list; every element must be the bean type that the url branch in getView casts to.
	 */
	List items = null;
	/**
	 * Matched by substring in getView, so it only needs to contain one of the four paths.
	 */
	String url = null;
	/**
	 * Read only in the profit branch, where its fund type chooses between the money-fund and
	 * other-fund layouts.
	 */
	FundValueBean fundValue = null;
	
	public SingleFundDetailAdapter(SingleFundDetailListView view, Context ct) {
		this.listView = view;
		this.context = ct;
	}

	/**
	 * Replaces the rows together with the url that picks their layout and the fund they belong to.
	 */
	final void setData(List items, String url, FundValueBean fundValue) {
		this.items = items;
		this.url = url;
		this.fundValue = fundValue;
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows, so no rows are drawn before setData supplies data.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return (this.items == null || this.items.size() <= position ? null : this.items.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SingleFundViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so its views are looked up only
		// when the row is first inflated.
		if(convertView == null) {
			holder = new SingleFundViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_single_fund_detail, null);
			holder.primaryText = (TextView)convertView.findViewById(R.id.item_first_text);
			holder.rateText = (TextView)convertView.findViewById(R.id.item_rate_text);
			//ID为3的控件代表该行的日期
			holder.dateText = (TextView)convertView.findViewById(R.id.item_date_text);
			holder.volumeText = (TextView)convertView.findViewById(R.id.item_volume_text);
			holder.statusText = (TextView)convertView.findViewById(R.id.item_status_text);
			//该行的箭头标志
			holder.arrowIcon = (ImageView)convertView.findViewById(R.id.item_arrow);
			holder.rowLayout = (LinearLayout)convertView.findViewById(R.id.row_container);
			convertView.setTag(holder);
		} else {
			holder = (SingleFundViewHolder)convertView.getTag();
		}
		// If the url contains none of the four paths, a recycled row keeps the text and visibility
		// it had before.
		if(this.url.contains("/rs/trade/financial/redemption/")) {//理财宝赎回记录
			LcbRedemptionBean lr = (LcbRedemptionBean)this.items.get(position);
			holder.primaryText.setVisibility(View.VISIBLE);
			holder.rateText.setVisibility(View.GONE);
			holder.dateText.setVisibility(View.GONE);
			holder.volumeText.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.rowLayout.setVisibility(View.VISIBLE);
			// The primary text shows the confirmed volume, and the volume view shows the maturity
			// date as yyyy-MM-dd.
			holder.primaryText.setText(lr.getConfirmVol());
			String time = DateUtil.reformatDate(lr.getMaturity(), "yyyyMMdd", "yyyy-MM-dd");
			holder.volumeText.setText(time);
			// When the application day differs from the maturity day, the row reads "未到期" with no
			// arrow. When the two days are equal, it reads "赎回" and shows the arrow.
			if(!lr.getAppDay().equals(lr.getMaturity())) {
				holder.statusText.setText("未到期");
				holder.arrowIcon.setVisibility(View.GONE);
			} else {
				holder.statusText.setText("赎回");
				holder.arrowIcon.setVisibility(View.VISIBLE);
			}
		} else if(this.url.contains("/rs/incomequery/queryfundprofit/")) {//盈亏收益查询
			DailyIncomeBean di = (DailyIncomeBean)this.items.get(position);
			holder.primaryText.setVisibility(View.VISIBLE);
			holder.dateText.setVisibility(View.VISIBLE);
			holder.volumeText.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.rowLayout.setVisibility(View.VISIBLE);
			String time = DateUtil.reformatDate(di.getTransactionCfmDate(), "yyyyMMdd", "yyyy-MM-dd");
			holder.dateText.setText(time);
			// Fund type "0" shows income and hides the rate. Any other type shows the NAV, plus
			// the rate with "%" appended, so "1.2" is shown as "+1.2%" in green.
			if("0".equals(this.fundValue.getFundType())) {//货币型基金
				holder.primaryText.setText(di.getIncome());
				holder.rateText.setVisibility(View.GONE);
				holder.volumeText.setText(di.getConfirmedVol());
				this.applyChangeText(di.getYesterdayIncome(), holder.statusText);
			} else {//非货币型基金
				holder.primaryText.setText(di.getNav());
				holder.rateText.setVisibility(View.VISIBLE);
				this.applyChangeText(di.getNavratIo() + "%", holder.rateText);
				holder.volumeText.setText(di.getConfirmedVol());
				this.applyChangeText(di.getYesterdayIncome(), holder.statusText);
			}
		} else if(this.url.contains("/rs/incomequery/querysinglefundbonusrecord/")) {//基金分红记录查询
			SingleFundDetailDividendBean dd = (SingleFundDetailDividendBean)this.items.get(position);
			holder.primaryText.setVisibility(View.VISIBLE);
			holder.rateText.setVisibility(View.GONE);
			holder.dateText.setVisibility(View.VISIBLE);
			holder.volumeText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
			// Dividend rows hide the row container and the volume view, showing only a fixed
			// label, the date and the amount.
			holder.rowLayout.setVisibility(View.GONE);
			holder.primaryText.setText("收益结转");
			// Dividend dates come in dotted yyyy.MM.dd form, unlike the compact yyyyMMdd used by
			// the other branches.
			String time = DateUtil.reformatDate(dd.getTransactionCfmDate(), "yyyy.MM.dd", "yyyy-MM-dd");
			holder.dateText.setText(time);
			// A cash dividend shows the confirmed amount with "元"; a reinvested dividend shows the
			// reinvested volume with "份".
			String status = SingleFundDetailAdapter.isCashDividend(dd.getDividendOrShare()) ? dd.getConfirmedAmount() + "元" : dd.getVolofDividendForReinvest() + "份";
			holder.statusText.setText(status);
		} else if(this.url.contains("/rs/incomequery/querytransactionflow/")) {//单只基金交易明细
			SingleFundDetailTradeDetailBean td = (SingleFundDetailTradeDetailBean)this.items.get(position);
			holder.primaryText.setVisibility(View.VISIBLE);
			holder.rateText.setVisibility(View.GONE);
			holder.dateText.setVisibility(View.VISIBLE);
			holder.volumeText.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.rowLayout.setVisibility(View.GONE);
			String time = DateUtil.reformatDate(td.getTransactionDate(), "yyyyMMdd", "yyyy-MM-dd");
			holder.dateText.setText(time);
			String businessCode = td.getBusinessCode();
			// Codes "024", "036" and "039" show the arrow; "143" hides it. Any other code falls
			// through to "买入" with the confirmed amount.
			if("024".equals(businessCode)) {//赎回
				holder.arrowIcon.setVisibility(View.VISIBLE);
				holder.primaryText.setText("卖出");
				holder.statusText.setText(td.getConfirmedVol() + "份");
			} else if("036".equals(businessCode)) {//转换
				holder.arrowIcon.setVisibility(View.VISIBLE);
				holder.primaryText.setText("转出");
				holder.statusText.setText(td.getConfirmedVol() + "份");
			} else if("143".equals(businessCode)) {//分红
				holder.arrowIcon.setVisibility(View.GONE);
				// The same flag chooses both the label and the unit, so a cash row reads "现金分红"
				// with an amount in 元.
				holder.primaryText.setText(SingleFundDetailAdapter.isCashDividend(td.getDividendorShare()) ? "现金分红" : "红利再投");
				String status = SingleFundDetailAdapter.isCashDividend(td.getDividendorShare()) ? td.getConfirmedAmount() + "元" : td.getConfirmedVol() + "份";
				holder.statusText.setText(status);
			} else if("039".equals(businessCode)) {//定投
				holder.arrowIcon.setVisibility(View.VISIBLE);
				holder.primaryText.setText("定投");
				holder.statusText.setText(td.getConfirmedAmount() + "元");
			} else {//其他默认情况
				holder.primaryText.setText("买入");
				holder.arrowIcon.setVisibility(View.VISIBLE);
				holder.statusText.setText(td.getConfirmedAmount() + "元");
			}
		}
		return convertView;
	}

	/**
	 * Only the exact string "1" counts as cash; null or any other value means reinvested shares.
	 */
	private static boolean isCashDividend(String dividendOrShare) {
		return "1".equals(dividendOrShare);
	}
	
	/**
	 * A value starting with "-" is shown as-is in red. Any other non-empty value gets a "+" prefix
	 * in green, so "0.35" becomes "+0.35". A null or empty value only changes the colour, so a
	 * recycled view keeps its old text.
	 */
	private void applyChangeText(String value, TextView view) {
		if(value != null && value.length() > 0) {
			if(value.startsWith("-")) {
				view.setTextColor(this.listView.getResources().getColor(R.color.red));
				view.setText(value);
			} else {
				view.setTextColor(this.listView.getResources().getColor(R.color.green));
				view.setText("+"+value);
			}
		} else {
			view.setTextColor(this.listView.getResources().getColor(R.color.voilet));
		}
	}

}
