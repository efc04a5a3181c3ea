/*
 * Shows LogoActivity.guidePages as ViewPager pages. Each page object is the View itself, added to
 * the pager when it is instantiated and removed when it is destroyed.
 */
package com.evtanix.android.bank;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pager Adapter used in LogoActivity.
 * 
 */
final class LogoPagerAdapter extends PagerAdapter {
	final LogoActivity activity;

	LogoPagerAdapter(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.guidePages
				.get(position));
	}

	@Override
	public final int getCount() {
		return (this.activity.guidePages.size());
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.activity.guidePages
				.get(position));
		return this.activity.guidePages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View container, Object object) {
		// Identity works because instantiateItem returns the same View it added, so the key and
		// the page view are one object.
		return container == object;
	}
}
