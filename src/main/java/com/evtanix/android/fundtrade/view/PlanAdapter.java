/*
 * Binds a list of PlanBean investment plans to rows of plan_item_layout and wires four click
 * targets on each row. getView reuses recycled rows through a ViewHolder stored as the view tag,
 * formats the plan's fields into text, and attaches fresh listeners that capture this adapter and
 * the row's PlanBean. Those listeners reach back through the package-visible activity field to run
 * fragment transactions, so that activity must still be alive when a row is clicked.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.obj.PlanBean;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 定投计划的数据适配器
 */
public final class PlanAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	private LayoutInflater inflater;
	/** 数据集合 */
	private List plans;
	/**
	 * Package-visible so the click listeners in this package can get its support FragmentManager.
	 */
	FragmentActivity activity;

	/**
	 * context drives inflation and resources, and activity drives navigation; plans may be null,
	 * which getCount treats as an empty list.
	 */
	public PlanAdapter(Context context, FragmentActivity activity, List plans) {
		super();
		this.context = context;
		this.plans = plans;
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return plans == null ? 0 : plans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list; an out-of-range position still throws from List.get.
		return plans == null ? null : (PlanBean) plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated once and its child views are looked up and cached in the
		// ViewHolder; recycled rows skip findViewById by reading the holder back from the tag.
		if (convertView == null) {
			// Inflating with a null root drops the layout_ attributes declared on the XML root.
			convertView = inflater.inflate(R.layout.plan_item_layout, null);
			viewHolder = new ViewHolder(this);
			viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			viewHolder.fundInfoText = (TextView) convertView.findViewById(R.id.fund_info_text);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			viewHolder.applyAmountText = (TextView) convertView.findViewById(R.id.apply_amount_text);
			viewHolder.investCountText = (TextView) convertView.findViewById(R.id.invest_count_text);
			viewHolder.confirmedAmountText = (TextView) convertView.findViewById(R.id.confirmed_amount_text);
			viewHolder.confirmedVolumeText = (TextView) convertView.findViewById(R.id.confirmed_volume_text);
			viewHolder.bankInfoText = (TextView) convertView.findViewById(R.id.bank_info_text);
			viewHolder.planPeriodText = (TextView) convertView.findViewById(R.id.plan_period_text);
			viewHolder.nextApplyDayText = (TextView) convertView.findViewById(R.id.next_apply_day_text);
			viewHolder.modifyButton = (Button) convertView.findViewById(R.id.modify_button);
			viewHolder.pauseButton = (Button) convertView.findViewById(R.id.pause_button);
			viewHolder.stopButton = (Button) convertView.findViewById(R.id.stop_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Indexes plans directly, which relies on getCount having reported a nonzero size from a
		// non-null list.
		PlanBean planBean = (PlanBean) plans.get(position);
		//资源
		Resources res = context.getResources();
		
		viewHolder.fundInfoText.setText(planBean.getFundName()+"("+planBean.getFundCode()+")");
		// Only the literal 正常 counts as active, giving a green badge, the health text and a pause
		// label; any other or null flag gets the orange badge and a resume label.
		if("正常".equals(planBean.getValidFlagName())){
			viewHolder.statusText.setBackgroundResource(R.drawable.status_green_normal);
			viewHolder.statusText.setText(context.getResources().getString(R.string.df_health));
			viewHolder.pauseButton.setText(res.getString(R.string.plan_option_pause));
		}else{
			viewHolder.statusText.setBackgroundResource(R.drawable.status_orange_nosufficient);
			viewHolder.statusText.setText(context.getResources().getString(R.string.df_pause));
			viewHolder.pauseButton.setText(res.getString(R.string.plan_option_regain));
		}
		viewHolder.applyAmountText.setText(planBean.getApplicationAmountText()+context.getResources().getString(R.string.amount_yuan));
		viewHolder.investCountText.setText(planBean.getInvestmentCount()+context.getResources().getString(R.string.df_investcount));
		viewHolder.confirmedAmountText.setText(planBean.getSumCfmAmount()+context.getResources().getString(R.string.amount_yuan));
		String confirmedVolumeText = planBean.getConfirmedVolText();
		// Replaces the literal text "null" with 0, so the row reads 0 plus the share unit; equals
		// is called on the value, so it must not be a real null.
		if(confirmedVolumeText.equals("null")) {
			confirmedVolumeText = "0";
		}
		viewHolder.confirmedVolumeText.setText(confirmedVolumeText+context.getResources().getString(R.string.amount_share));
		viewHolder.bankInfoText.setText(formatBankCard(planBean.getBankName(), planBean.getBankAccount()));
		viewHolder.planPeriodText.setText(planBean.getPlanSubTimeUnit());
		//下次执行日期值为“null”需要处理
		viewHolder.nextApplyDayText.setText(((planBean.getNextAppDay()).equals("null"))?"":planBean.getNextAppDay());
		
		// New listeners are created on every bind so a recycled row never keeps the previous plan;
		// each one captures this position's PlanBean.
		viewHolder.itemLayout.setOnClickListener(new DetailClickListener(this, planBean));
		viewHolder.modifyButton.setOnClickListener(new ModifyClickListener(this, planBean));
		viewHolder.pauseButton.setOnClickListener(new PauseClickListener(this, res, planBean));
		viewHolder.stopButton.setOnClickListener(new StopClickListener(this, planBean));
		return convertView;
	}
	//将银行信息拼成 银行名称 (账号前四位******账号后四位)
	private static String formatBankCard(String bankName, String bankAccount) {
		// Builds "name (first4******last4)"; for example "Bank" with account 6222123456789012
		// (length 16) takes substring(0,4)=6222 and substring(12,16)=9012, giving "Bank
		// (6222******9012)". A null or empty account gives "Bank ()".
		StringBuilder bankInfoStr = new StringBuilder();
		bankInfoStr.append(bankName).append(" (");
		if (bankAccount!=null && !"".equals(bankAccount)) {
			int lenAccount = bankAccount.length();
			try {	    
			  // Both substrings are taken before anything is appended, so a short account leaves
			  // no partial digits: "123" throws at substring(0,4) and the result is "Bank ()".
			  String subBankAccount1 = bankAccount.substring(0,4);
			  String subBankAccount2 = bankAccount.substring(lenAccount-4,lenAccount);
			  bankInfoStr.append(subBankAccount1).append("******")
			  .append(subBankAccount2);
			} catch (IndexOutOfBoundsException e) {
			}
		}
		bankInfoStr.append(")");
		return bankInfoStr.toString();
	}
}
