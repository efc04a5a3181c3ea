/*
 * Serves the pages of a MyFundFragment pager from a supplied list of fragments, indexed by page
 * position.
 */
package com.evtanix.android.bank.fragement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

final class MyFundPagerAdapter extends FragmentStatePagerAdapter {
    final MyFundFragment fragment;
    private List fragments = null;

    public MyFundPagerAdapter(MyFundFragment fragment, FragmentManager fm, List list) {
        super(fm);
        this.fragment = fragment;
        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        // The count is fixed at two, so the list needs at least two fragments and any fragment
        // after the second is never shown.
        return 2;
    }
}
