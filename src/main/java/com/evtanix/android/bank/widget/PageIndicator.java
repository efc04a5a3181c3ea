/*
 * Marker type: a page indicator is a ViewPager page-change listener with no extra methods.
 */
package com.evtanix.android.bank.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
