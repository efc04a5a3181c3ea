/*
 * Fills the share grid with one cell per entry of ShareDialog.shareLabels, each showing the icon
 * at the same index as its background and the label as its text. Cells are inflated only when no
 * view is recycled, with their views held in a ShareItemHolder stored as the tag.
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

final class ShareItemAdapter extends BaseAdapter {

    final ShareDialog shareDialog;

    private Context context;

    public ShareItemAdapter(ShareDialog shareDialog, Context context) {
        this.shareDialog = shareDialog;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count comes from the labels alone, so shareIcons needs at least as many entries or
        // getView throws.
        return ShareDialog.shareLabels.length;
    }

    @Override
    public final Object getItem(int position) {
        return ShareDialog.shareLabels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShareItemHolder holder = null;
        if (convertView == null) {
            holder = new ShareItemHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.dialog_share_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.labelView = (TextView) convertView.findViewById(R.id.share_label);
            convertView.setTag(holder);
        } else {
            holder = (ShareItemHolder) convertView.getTag();
        }
        // The icon is set as the background, not as the image source.
        holder.iconView.setBackgroundResource(ShareDialog.shareIcons[position]);
        holder.labelView.setText(ShareDialog.shareLabels[position]);
        return convertView;
    }

}
