/*
 * Supplies rows for the option strings shown by an OptionDrapDownView. Each row reads styling
 * fields from that view at bind time: the entry at its selectedIndex gets the selected text color,
 * the selected background and, if one is set, an arrow icon, while every other entry gets the
 * normal color and background with the icon hidden. setItems swaps the array and requests a
 * redraw.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.bank.R;

final class OptionAdapter extends BaseAdapter {

    final OptionDrapDownView dropDownView;

    private String[] items = null;

    private LayoutInflater inflater = null;

    public OptionAdapter(OptionDrapDownView dropDownView, Context context) {
        this.dropDownView = dropDownView;
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public final Object getItem(int position) {
        // With a null array this returns "" even though getCount is then 0; indexes past the end
        // of the array throw.
        return items == null ? "" : items[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on each call, so nothing carries over
        // from earlier rows.
        convertView = inflater.inflate(R.layout.option_drap_down_item, null);

        TextView textView = (TextView) convertView.findViewById(R.id.drap_down_item_textview);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.drap_down_item_image);

        textView.setText(getItem(position).toString());
        if (dropDownView.selectedIndex == position) {
            textView.setTextColor(dropDownView.getResources().getColor(dropDownView.selectedTextColor));
            // An arrow resource of 0 means no icon; the image then keeps its layout default.
            if (dropDownView.arrowIcon != 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(dropDownView.arrowIcon);
            }
            convertView.setBackgroundResource(dropDownView.selectedBackground);
        } else {
            textView.setTextColor(dropDownView.getResources().getColor(dropDownView.textColor));
            imageView.setVisibility(View.GONE);
            convertView.setBackgroundResource(dropDownView.normalBackground);
        }
        return convertView;
    }
}
