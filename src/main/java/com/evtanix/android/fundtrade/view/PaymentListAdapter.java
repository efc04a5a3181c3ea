/*
 * Shows a list of DTPaymentBean records, one fd_pay_list_item row per payment, with six text
 * fields. A newly inflated row stores its looked-up TextViews in a PaymentViewHolder set as the
 * view's tag. A recycled row reads that holder back instead of searching the layout again. A null
 * list counts as empty for getCount and getItem.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.DTPaymentBean;

import java.util.List;

/**
 * 付款记录列表的适配器
 */
public final class PaymentListAdapter extends BaseAdapter {

	private List payments = null;
    private LayoutInflater inflater = null;

	public PaymentListAdapter(Context context, List list) {
		payments = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list gives 0, so the list view asks for no rows and getView never reads the null
		// list.
		return payments == null ? 0 : payments.size();
	}

	@Override
	public final Object getItem(int position) {
		return payments == null ? null : (DTPaymentBean) payments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The ID is just the position, so it changes when the list order changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder viewHolder = null;
		// A recycled convertView must be one created here, because its tag is cast back to
		// PaymentViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fd_pay_list_item, null);
			viewHolder = new PaymentViewHolder();
			viewHolder.fundNameView = (TextView)convertView.findViewById(R.id.t1);
			viewHolder.fundCodeView = (TextView)convertView.findViewById(R.id.t2);
			viewHolder.amountView = (TextView)convertView.findViewById(R.id.t3);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.t4);
			viewHolder.volView = (TextView)convertView.findViewById(R.id.t5);
			viewHolder.checkFlagView = (TextView)convertView.findViewById(R.id.s);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PaymentViewHolder)convertView.getTag();
		}
		
		// All six fields are set on every call, so a recycled row never keeps text from the
		// payment it showed before.
		DTPaymentBean pay = (DTPaymentBean) payments.get(position);
		viewHolder.fundNameView.setText(pay.getFundName());
		viewHolder.fundCodeView.setText(pay.getFundCode());
		viewHolder.amountView.setText(pay.getConfirmedAmountText());
		viewHolder.dateView.setText(pay.getTransActionDate());
		viewHolder.volView.setText(pay.getConfirmedVolText());
		viewHolder.checkFlagView.setText(pay.getCheckFlagName());
		
		return convertView;
	}
}
