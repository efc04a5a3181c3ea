/*
 * Pager adapter that takes the detail fragment's tab fragments from its fragments list, while
 * FragmentStatePagerAdapter handles creating pages and saving their state.
 */
package com.evtanix.android.bank.fragement;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class PersonalProductDetailPagerAdapter extends FragmentStatePagerAdapter {
    final PersonalProductDetailFragment fragment;

    public PersonalProductDetailPagerAdapter(PersonalProductDetailFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // Fixed at four pages, so the fragments list must hold at least four entries for getItem
        // to succeed at every position.
        return 4;
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragment.fragments.get(position);
    }
}
