/*
 * Adapts a list of City objects to a list view. Each row uses one layout that shows either a
 * letter header or a city name. The list is held by reference, and setCities replaces it and
 * triggers a redraw.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.obj.City;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {

	/**
	 * Expected to hold City objects; it must not be null, because getCount calls size on it
	 * directly.
	 */
	private List cities;

	private Context context;

	public CityListAdapter(Context context, List cities) {
		this.cities = cities;
		this.context = context;
	}

	public final List getCities() {
		return cities;
	}

    /**
     * 设置数据
     */
	public final void setCities(List cities) {
		this.cities = cities;
		// Tells the attached list view to query the count and rows again from the new list.
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View target, ViewGroup group) {

		// A recycled row is reused as is, and only views inflated here carry the two text views
		// looked up below.
		if (target == null) {
			target = LayoutInflater.from(context).inflate(R.layout.city_listview_item, null);
		}

		TextView tv = (TextView) target.findViewById(R.id.bankname);
		TextView ct = (TextView) target.findViewById(R.id.city);
		City city = (City) cities.get(position);

        // Header entries fill the city view and hide bankname, and ordinary entries do the
        // reverse, so a recycled row never shows both views.
        if (city.isLetter) {
			ct.setText(city.cityName);
			ct.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(city.cityName);
			tv.setVisibility(View.VISIBLE);
			ct.setVisibility(View.GONE);
		}
		return target;
    }
}
