/*
 * Supplies pages to a ViewPager from an LcbFragment. The page count and page titles come from
 * tabTitles, and each page comes from pageItems at the same position, so pageItems needs at least
 * as many entries as tabTitles.
 */
package com.evtanix.android.bank.fragement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class LcbPagerAdapter extends FragmentStatePagerAdapter {
    final LcbFragment fragment;

    public LcbPagerAdapter(LcbFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return this.fragment.tabTitles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragment.pageItems.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.fragment.tabTitles[position];
    }
}
