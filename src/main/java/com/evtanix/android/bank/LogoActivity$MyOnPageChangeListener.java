/*
 * Keeps LogoActivity's three indicator dots and its currentPage field in step with the guide
 * ViewPager. onPageSelected highlights the dot for the chosen page and dims its neighbours. It
 * then builds a horizontal slide whose direction depends on the previous page, and finally records
 * the new page in the owner.
 */
package com.evtanix.android.bank;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 封装PageChangeListener
 */
public class LogoActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The owning activity: its indicator views and currentPage are read and written here, so the
	 * indicators must be found before the first page change.
	 */
	final LogoActivity owner;

	public LogoActivity$MyOnPageChangeListener(LogoActivity activity) {
		owner = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		Animation animation = null;
		switch (arg0) {
		case 0:
			owner.indicator1.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator_focused));
			owner.indicator2.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator));
			// currentPage still holds the previous page at this point, so the direction comes from
			// where the user came from. For example, moving from page 1 to page 0 builds a
			// translation from x=20 to x=0.
			if (owner.currentPage == 1) {
				animation = new TranslateAnimation((arg0 + 1) * 20, arg0 * 20, 0, 0);
			}
			break;
		case 1:
			owner.indicator2.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator_focused));
			owner.indicator1.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator));
			owner.indicator3.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator));
			if (owner.currentPage == 0) {
				// Arriving from the left starts the slide one step back. For example, moving from
				// 0 to 1 goes from x=0 to x=20.
				animation = new TranslateAnimation((arg0 - 1) * 20, arg0 * 20, 0, 0);
			} else if (owner.currentPage == 2) {
				animation = new TranslateAnimation((arg0 + 1) * 20, arg0 * 20, 0, 0);
			}
			break;
		case 2:
			owner.indicator3.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator_focused));
			owner.indicator2.setImageDrawable(owner.getResources().getDrawable(
					R.drawable.page_indicator));
			if (owner.currentPage == 1) {
				animation = new TranslateAnimation((arg0 - 1) * 20, arg0 * 20, 0, 0);
			} else if (owner.currentPage == 3) {
				animation = new TranslateAnimation((arg0 + 1) * 20, arg0 * 20, 0, 0);
			}
			break;
		}
		// This is written only after the switch so that every case above compares against the old
		// page.
		owner.currentPage = arg0;
		animation.setFillAfter(true);
		// The slide is set to keep its end position and to last 300 ms.
		animation.setDuration(300);
	}
}
