/*
 * Renders a tab label with the indicator's tab style and caps its measured width at the
 * indicator's maxTabWidth.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.bank.R;

final class TabView extends TextView {

    final TabPageIndicator indicator;

    /**
     * Not assigned in this class, so it stays 0 until set.
     */
    int index;

    public TabView(TabPageIndicator tabPageIndicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        indicator = tabPageIndicator;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so a cap of 200 and a natural width of 260 remeasures
        // at exactly 200; a cap of 0 or less turns the cap off.
        if ((indicator.maxTabWidth > 0)
                && (getMeasuredWidth() > indicator.maxTabWidth)) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, 1073741824), heightMeasureSpec);
        }
    }
}
