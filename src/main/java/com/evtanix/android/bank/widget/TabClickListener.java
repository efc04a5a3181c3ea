/*
 * Switches the indicator's pager to the clicked tab's index and, when that tab was already
 * current, tells the reselect listener if one is set.
 */
package com.evtanix.android.bank.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator tabPageIndicator) {
        this.indicator = tabPageIndicator;
    }

    @Override
    public final void onClick(View view) {
        TabView tabview = (TabView) view;
        // Read before setCurrentItem, or it would always match tabIndex.
        int previous = indicator.viewPager.getCurrentItem();
        int tabIndex = tabview.getIndex();
        indicator.viewPager.setCurrentItem(tabIndex);
        if ((previous == tabIndex) && (indicator.tabReselectedListener != null)) {
            OnTabReselectedListener onTabReselectedListener = indicator.tabReselectedListener;
            onTabReselectedListener.onTabReselected(tabIndex);
        }
    }
}
