/*
 * Holds the question text and arrow image of one help question row, set as that row's tag by
 * HelpExpandableAdapter.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class HelpGroupViewHolder {
    public TextView questionView;
    public ImageView arrowView;
    final HelpExpandableAdapter adapter;

    HelpGroupViewHolder(HelpExpandableAdapter adapterv) {
        adapter = adapterv;
    }

}
