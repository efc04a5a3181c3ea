/*
 * Feeds a list of BuyListItem entries to an Android list widget, showing each entry's label in a
 * row inflated from page_buy_fund_item.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.fundtrade.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class BuyFundAdapter extends BaseAdapter {
  
    /**
     * 所属fragment
     */
    final BuyFragment fragment;
    
    private List items = null;
    
    public BuyFundAdapter(BuyFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Only swaps the list reference and notifies nothing, so the rows on screen change only after
     * the widget is told to refresh.
     */
    public final void setItems(List items) {
        this.items = items;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the widget supplies one, and inflates a new row only when
        // it does not.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.page_buy_fund_item, null);
        }
        // With no items the row comes back as inflated or recycled, and its text is left
        // untouched.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        if (items.size() >= position) {
            TextView textView = (TextView) convertView.findViewById(R.id.buy_fund_bank_name);
            BuyListItem item = (BuyListItem) items.get(position);
            String value = item.label;
            textView.setText(value);
        }
        return convertView;
    }
    
}
