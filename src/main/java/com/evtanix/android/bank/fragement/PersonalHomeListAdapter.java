/*
 * List adapter for the personal home fragment that renders at most ten Map rows, each with name,
 * data1 and data2 strings, into the ths_personalproducttag_listitem layout. data1 is shown as a
 * percentage. data2 is shown either as is or as a sign-colored percentage, depending on the flag
 * given at construction. Empty strings display as "--".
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

final class PersonalHomeListAdapter extends BaseAdapter {
    final PersonalHomeFragment fragment;
    private List items;
    /**
     * When true, data2 is printed unchanged and its color is not touched; when false, it gets a %
     * suffix and a color that depends on its sign.
     */
    private boolean useRawData;

    public PersonalHomeListAdapter(PersonalHomeFragment fragment, List list, boolean dataBoolean) {
        this.items = null;
        this.useRawData = false;
        this.fragment = fragment;
        this.items = list;
        this.useRawData = dataBoolean;
    }

    @Override
    public final int getCount() {
        if (this.items == null) {
            return 0;
        }
        // Caps the row count at 10: a 25-item list shows 10 rows, and a 3-item list shows 3.
        return this.items.size() < 10 ? this.items.size() : 10;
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
        // Stores the view's original text colors in its tag once, so a recycled row can put data2
        // back to its default color after it was orange or red.
        if (data2.getTag() == null) {
            data2.setTag(data2.getTextColors());
        }
        Map map = (Map) this.items.get(position);
        if (map == null) {
            return null;
        }
        name.setText((CharSequence) map.get("name"));
        // An empty data1 shows "--"; otherwise a % is appended, so "2.5" displays as "2.5%".
        data1.setText("".equals(map.get("data1")) ? "--" : new StringBuilder(String.valueOf((String) map.get("data1"))).append("%").toString());
        if (this.useRawData) {
            data2.setText("".equals(map.get("data2")) ? "--" : (String) map.get("data2"));
        } else if ("".equals(map.get("data2"))) {
            data2.setTextColor((ColorStateList) data2.getTag());
            data2.setText("--");
        } else {
            // A leading '-' picks scheme_orange and anything else picks scheme_red: "-1.2" shows
            // as an orange "-1.2%", and "3.4" as a red "3.4%".
            data2.setTextColor(((String) map.get("data2")).startsWith("-") ? this.fragment.getResources().getColor(R.color.scheme_orange) : this.fragment.getResources().getColor(R.color.scheme_red));
            data2.setText(new StringBuilder(String.valueOf((String) map.get("data2"))).append("%").toString());
        }
        return convertView;
    }
}
