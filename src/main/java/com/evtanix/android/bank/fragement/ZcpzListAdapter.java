/*
 * Adapter that renders every Map row of its list into the ths_personalproducttag_listitem layout,
 * filling name, data1 and data2. data1 is shown as a percentage. data2 is printed as is when
 * useRawData is set, and otherwise as a percentage colored by its sign. Empty values show "--".
 * Unlike PersonalHomeListAdapter, the row count is not capped.
 */
package com.evtanix.android.bank.fragement;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.bank.R;

import java.util.List;
import java.util.Map;

final class ZcpzListAdapter extends BaseAdapter {
    final PersonalProductZcpzFragment fragment;
    private List items;
    /**
     * True prints data2 unchanged without touching its color; false appends % and colors it orange
     * for negative values and red otherwise.
     */
    private boolean useRawData;

    public ZcpzListAdapter(PersonalProductZcpzFragment fragment, List list, boolean dataBoolean) {
        this.items = null;
        this.useRawData = false;
        this.fragment = fragment;
        this.items = list;
        this.useRawData = dataBoolean;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows; otherwise every entry is shown, so 25 items give 25 rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : (Map) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.ths_personalproducttag_listitem, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.zcpzlist_item_name);
        TextView data1 = (TextView) convertView.findViewById(R.id.zcpzlist_item_data1);
        TextView data2 = (TextView) convertView.findViewById(R.id.zcpzlist_item_data2);
        // Saves the view's default text colors in its tag the first time this view is used, for
        // the empty-value case below.
        if (data2.getTag() == null) {
            data2.setTag(data2.getTextColors());
        }
        Map map = (Map) this.items.get(position);
        if (map == null) {
            return null;
        }
        name.setText((CharSequence) map.get("name"));
        // An empty data1 shows "--"; otherwise a % is appended, so "4" displays as "4%".
        data1.setText("".equals(map.get("data1")) ? "--" : new StringBuilder(String.valueOf((String) map.get("data1"))).append("%").toString());
        if (this.useRawData) {
            data2.setText("".equals(map.get("data2")) ? "--" : (String) map.get("data2"));
        } else if ("".equals(map.get("data2"))) {
            // Restores the saved default color, so a recycled row that was orange or red does not
            // keep that color for an empty value.
            data2.setTextColor((ColorStateList) data2.getTag());
            data2.setText("--");
        } else {
            // A leading '-' chooses scheme_orange and anything else scheme_red: "-0.8" shows as an
            // orange "-0.8%", and "2.1" as a red "2.1%".
            data2.setTextColor(((String) map.get("data2")).startsWith("-") ? this.fragment.getResources().getColor(R.color.scheme_orange) : this.fragment.getResources().getColor(R.color.scheme_red));
            data2.setText(new StringBuilder(String.valueOf((String) map.get("data2"))).append("%").toString());
        }
        return convertView;
    }
}
