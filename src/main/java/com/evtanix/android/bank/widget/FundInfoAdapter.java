/*
 * Supplies list rows for a list of FundInfo objects, one row per element. getView inflates a row
 * only when no view is recycled, caches its five text views in a FundInfoHolder kept as the row's
 * tag, then fills name, id, net value with date, and a colored rate. setList swaps the list and
 * tells the attached view to redraw.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.manager.FundInfo;

import java.util.List;

public final class FundInfoAdapter extends BaseAdapter {

    private Context context = null;

    /**
     * Raw list whose elements must be FundInfo; null counts as empty.
     */
    private List items = null;

    public FundInfoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public final List getList() {
        return items;
    }

    public final void setList(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions outside the list throw from get.
        return items == null ? null : (FundInfo) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FundInfoHolder h = null;
        // Recycled rows keep their holder in the tag, so every branch below sets text, visibility
        // and color again rather than relying on what the previous row left.
        if (convertView == null) {
            h = new FundInfoHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.all_fund_list_item, null);
            h.fundNameView = (TextView) convertView.findViewById(R.id.all_fund_name);
            h.idView = (TextView) convertView.findViewById(R.id.all_fund_scode);
            h.navView = (TextView) convertView.findViewById(R.id.all_fund_nav);
            h.dateView = (TextView) convertView.findViewById(R.id.all_fund_date);
            h.rateView = (TextView) convertView.findViewById(R.id.all_fund_rate);
            convertView.setTag(h);
        } else {
            h = (FundInfoHolder) convertView.getTag();
        }

        Resources resources = context.getResources();
        FundInfo fund = (FundInfo) items.get(position);
        h.fundNameView.setText(fund.getFundName());
        h.idView.setText(fund.getId());
        // A null, empty or "--" net value shows "--" and hides the date; otherwise the date is
        // made visible again in case a recycled row had hidden it.
        if ((fund.getNav() == null) || (fund.getNav().equals(""))
                || (fund.getNav().equals("--"))) {
            h.navView.setText("--");
            h.dateView.setVisibility(View.GONE);
        } else {
            h.navView.setText(fund.getNav());
            h.dateView.setText(fund.getAlternationDate());
            h.dateView.setVisibility(View.VISIBLE);
        }

        // Examples: "1.25" shows red "1.25%", "-0.40" shows green "-0.40%", and "--" or null show
        // gray "--".
        String rate = fund.getRate();
        if (rate != null) {
            if ((rate.equals("--")) || (rate.equals(""))) {
                h.rateView.setText("--");
            } else {
                rate = rate + "%";
                h.rateView.setText(rate);
            }

            // Color is chosen from the suffixed string, so a leading minus marks a negative rate.
            if (rate.equals("--")) {
                h.rateView.setTextColor(resources.getColor(R.color.gray_gn));
            } else if (rate.startsWith("-")) {
                h.rateView.setTextColor(resources.getColor(R.color.green_gn));
            } else {
                h.rateView.setTextColor(resources.getColor(R.color.red_gn));
            }
        } else {
            h.rateView.setText("--");
            h.rateView.setTextColor(resources.getColor(R.color.gray_gn));
        }
        return convertView;
    }
}
