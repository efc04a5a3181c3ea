/*
 * Opens the payment detail for a tapped row of the plan's deduction list, logging an analytics
 * event and passing on that row's application serial number.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.fundtrade.obj.DTPaymentBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击某项条目事件监听类
 */
final class DtPaymentItemClickListener implements AdapterView.OnItemClickListener
{

	final DtDetailListFragment owner;
	
	
	DtPaymentItemClickListener(DtDetailListFragment dtDetailListFragment)
	{
		owner = dtDetailListFragment;
	}
	
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
	{
		// Taps on a null or empty record list do nothing.
		if (owner.paymentRecords != null && owner.paymentRecords.size() > 0)
		{
			MobclickAgent.onEvent(owner.getActivity(), "dt_plan_payment_item_onclick");
			// position indexes paymentRecords directly, so the records must be in the same order
			// as the rows the list shows.
			DTPaymentBean bean = (DTPaymentBean) owner.paymentRecords.get(position);
			owner.gotoPaymentDetail(bean.getAppSheetSerialNo());
		}
	}
}
