/*
 * Supplies the rows of a product list. Each row shows a product's term icon, name, minimum amount,
 * yield and a date, all read from the LcbDetail objects in the list given to setItems. getView
 * inflates a row layout only when no recycled view is passed in, and caches that row's child views
 * in an LcbViewHolder stored as the view's tag, so later calls only rebind values. The owning
 * LcbListView provides the Context for inflation and the Resources for the placeholder string
 * shown when a field is empty. setItems only swaps the list reference, so the caller must notify
 * the adapter to refresh the list.
 */
package com.evtanix.android.bank.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bankfinancing.R;
import android.text.TextUtils;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.manager.LcbDetail;

import java.util.List;

final class LcbListAdapter extends BaseAdapter {
	/**
	 * Owning list view, used on every getView call for inflation and placeholder strings.
	 */
	final LcbListView listView;
	/**
	 * Stays null until setItems is called; getCount reports 0 in that case, so no row is
	 * requested.
	 */
	private List items = null;

	LcbListAdapter(LcbListView listview) {
		super();
		listView = listview;
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List list) {
		items = list;
	}
	
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// A position at or past the list size, or a missing list, yields null rather than an
		// exception.
		if (items != null && items.size() > position)
			return (LcbDetail) items.get(position);
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		LcbViewHolder lcbviewholder;
		if (view != null) {
			// A recycled row already carries the holder attached below, so no child lookup is
			// repeated.
			lcbviewholder = (LcbViewHolder) view.getTag();
		} else {
			lcbviewholder = new LcbViewHolder(listView);

			view = LayoutInflater.from(listView.getContext()).inflate(R.layout.financing_product_list_item,null );
			lcbviewholder.icon = (ImageView) view.findViewById(R.id.icon);
			lcbviewholder.title = (TextView) view.findViewById(R.id.product_name);
			lcbviewholder.minAmount = (TextView) view.findViewById(R.id.product_qixianjiange);
			lcbviewholder.yieldText = (TextView) view
					.findViewById(R.id.product_dealTime);
			lcbviewholder.dateText = (TextView) view.findViewById(R.id.dateText);
			
			// Storing the holder on the view is what lets the recycled-view branch above skip
			// findViewById.
			view.setTag(lcbviewholder);
		}

		// Reads the list directly, relying on getCount to have kept the position in range and the
		// list non-null.
		LcbDetail lcbdetail = (LcbDetail) items.get(position);

		// icon chosen by the product's term in days
		String days = lcbdetail.getFinancialDays();
		// The background is cleared before the switch because the row may be recycled; a row that
		// last showed a 7-day product and now shows a 45-day one would otherwise keep the 7-day
		// icon.
		ImageView icon = lcbviewholder.icon;
		// Terms other than 7, 14, 21, 30 and 60 show no background. A non-numeric term is caught
		// and logged.
		icon.setBackgroundResource(0);
		try {
			// A null term also makes parseInt throw and lands in the same catch, leaving the icon
			// cleared.
			switch (Integer.parseInt(days)) {
			case 7:
				icon.setBackgroundResource(R.drawable.lcb_day7);
				break;
            case 14:
				icon.setBackgroundResource(R.drawable.lcb_day14);
				break;
			case 21:
				icon.setBackgroundResource(R.drawable.lcb_day21);
				break;
			case 30:
				icon.setBackgroundResource(R.drawable.lcb_day30);
				break;
			case 60:
				icon.setBackgroundResource(R.drawable.lcb_day60);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		lcbviewholder.title.setText(lcbdetail.getFundName());
		
		// Null or empty amounts show the placeholder; otherwise the suffix 元起 is appended, so
		// "1000" displays as "1000元起".
		if (TextUtils.isEmpty(lcbdetail.getMinBidsAmountByIndi())){
			lcbviewholder.minAmount.setText(listView.getResources().getString(R.string.no_temp_publish));
		} else {
			lcbviewholder.minAmount.setText(lcbdetail.getMinBidsAmountByIndi()+ "元起");
		}
		
		// Same placeholder rule; a yield of "4.5" displays as "4.5%".
		if (TextUtils.isEmpty(lcbdetail.getYield())) {
			lcbviewholder.yieldText.setText(listView.getResources().getString(R.string.no_temp_publish));
		} else {
			lcbviewholder.yieldText.setText(lcbdetail.getYield()+ "%");
		}
		
		if(TextUtils.isEmpty(lcbdetail.getAlterNationDate()))
		{
			lcbviewholder.dateText.setText(listView.getResources().getString(R.string.no_temp_publish));
		}
		else
		{
			// The text from DateUtil.reformatDate, converted from the yyyy/mm/dd pattern to mm-dd,
			// is shown inside parentheses.
			String date = lcbdetail.getAlterNationDate();
			date = DateUtil.reformatDate(date, "yyyy/mm/dd", "mm-dd");
			lcbviewholder.dateText.setText("("+date+")");
		}

		return view;
	}

}
