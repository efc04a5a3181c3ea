/*
 * Caches a balance row's four views so TotalVolAdapter can refill a recycled row without looking
 * them up again. It stores the adapter reference but does not read it here.
 */
package com.evtanix.android.fundtrade.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public final class TotalVolViewHolder {
    final TotalVolAdapter outer;
    TextView nameView;
    TextView volumeView;
    TextView detailView;
    ImageView iconView;

    public TotalVolViewHolder(TotalVolAdapter outer) {
        this.outer = outer;
    }
}
