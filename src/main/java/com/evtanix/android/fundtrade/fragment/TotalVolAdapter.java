/*
 * List adapter for fund balance rows, where each row is a map of string fields, shown in one of
 * two modes chosen by showUnavailable. Available mode shows fundName, availableVol and a formatted
 * noPayVol, with the icon visible. Unavailable mode shows unavailshare and a reformatted confirm
 * time, with the icon hidden. The two balance update runnables swap the list and the mode through
 * updateData and then call notifyDataSetChanged.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;

import java.util.List;
import java.util.Map;

final class TotalVolAdapter extends BaseAdapter {
    final SybSumTotalVolFragment fragment;
    private List items = null;
    /**
     * Boxed, and unboxed in getView, so it must not be null.
     */
    private Boolean showUnavailable = false;
    private Context context = null;

    public TotalVolAdapter(SybSumTotalVolFragment fragment, Context context, List items, Boolean showUnavailable) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.items = items;
        this.showUnavailable = showUnavailable;
    }

    /**
     * Only swaps the references. Callers must call notifyDataSetChanged afterwards, as both update
     * runnables do.
     */
    public void updateData(List vols, Boolean showUnavailable) {
        this.items = vols;
        this.showUnavailable = showUnavailable;

    }

    @Override
    public int getCount() {
        // items must not be null, since it is read here without a check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TotalVolViewHolder holder = null;
        // Rows are recycled through the holder tag, so each mode below sets every view it shows,
        // including the icon's visibility, to clear values left from the previous row.
        if (convertView == null) {
            holder = new TotalVolViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_syb_volumn, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_fundname);
            holder.volumeView = (TextView) convertView.findViewById(R.id.item_volumn);
            holder.detailView = (TextView) convertView.findViewById(R.id.item_detail);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (TotalVolViewHolder) convertView.getTag();
        }
        // Unchecked cast: each element must be a Map of String to String, and a missing key yields
        // null.
        Map<String, String> item = (Map<String, String>) items.get(position);
        if (showUnavailable) {
            holder.nameView.setText(item.get("fundName"));
            holder.volumeView.setText(item.get("unavailshare"));
            // Rewrites the confirm time from the year.month.day hour:minute pattern into a
            // month-day pattern without the year.
            holder.detailView.setText(DateUtil.reformatDate(item.get("confirmtime"), "yyyy.MM.dd HH:mm", "MM月dd日 HH:mm"));
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(item.get("fundName"));
            holder.volumeView.setText(item.get("availableVol"));
            // Any exception while formatting noPayVol shows 0.00, so a recycled row never keeps
            // the previous row's detail text.
            try {
                holder.detailView.setText(NumberUtil.formatAmountString(item.get("noPayVol")));
            } catch (Exception e) {
                e.printStackTrace();
                holder.detailView.setText("0.00");
            }
            holder.iconView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
