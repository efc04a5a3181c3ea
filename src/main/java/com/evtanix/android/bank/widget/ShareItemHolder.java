/*
 * Holds a share cell's icon and label views for reuse by ShareItemAdapter.
 */
package com.evtanix.android.bank.widget;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareItemHolder {
    ImageView iconView;
    TextView labelView;

    ShareItemHolder(ShareItemAdapter shareItemadapter) {
    }
}
