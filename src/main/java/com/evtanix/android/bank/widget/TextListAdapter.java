/*
 * Shows a list of CityInfo entries in the area_list_item row layout. A header entry shows its
 * cityName in the type view and hides the name view; a regular entry does the reverse. A passed-in
 * view is reused, but its child views are looked up on every call. The list must be non-null and
 * contain only CityInfo objects, since getCount and getView use it without checks.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.bankfinancing.R;
import com.evtanix.android.common.CityInfo;

import java.util.List;

public final class TextListAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public TextListAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.area_list_item, null);
		}

		TextView nameView = (TextView) view.findViewById(R.id.text_name);
		TextView typeView = (TextView) view.findViewById(R.id.type_name);
		CityInfo item = (CityInfo) getItem(position);
		// Both views' visibility is set on each branch because a recycled row may last have shown
		// the other kind of entry.
		if (item.isHeader) {
			typeView.setText(item.cityName);
			typeView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.GONE);
		} else {
			nameView.setText(item.cityName);
			nameView.setVisibility(View.VISIBLE);
			typeView.setVisibility(View.GONE);
		}

		return view;
	}
}
