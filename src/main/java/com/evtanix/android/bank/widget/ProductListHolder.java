/*
 * Caches a product row's image view and six text views, letting ProductListAdapter refill recycled
 * rows without new lookups.
 */
package com.evtanix.android.bank.widget;

import android.widget.TextView;

import com.evtanix.fund.bitmap.HexinFundImageView;

public final class ProductListHolder {
    public HexinFundImageView image;
    public TextView labelView;
    public TextView nameView;
    public TextView rateView;
    public TextView tagView;
    public TextView amountView;
    public TextView periodView;

    public ProductListHolder() {
    }
}
