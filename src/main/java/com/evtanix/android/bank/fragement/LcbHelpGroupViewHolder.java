/*
 * Caches the title and arrow views of one help group row so that a recycled row needs no further
 * findViewById calls. It also holds its owning adapter.
 */
package com.evtanix.android.bank.fragement;

import android.widget.ImageView;
import android.widget.TextView;

final class LcbHelpGroupViewHolder {
    public ImageView iconView;
    final LcbHelpExpandableAdapter owner;
    public TextView titleView;

    private LcbHelpGroupViewHolder(LcbHelpExpandableAdapter owner) {
        this.owner = owner;
    }

    LcbHelpGroupViewHolder(LcbHelpExpandableAdapter owner, byte unused) {
        this(owner);
    }
}
