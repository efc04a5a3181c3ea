/*
 * Runnable that fills three list sections for the entry at the given index. Each outer list holds
 * one inner list per entry, and the inner list at that index is bound to a list view through
 * PersonalProductZcpzFragment.setListAdapter. A null or empty outer list hides its section
 * instead.
 */
package com.evtanix.android.bank.fragement;

import java.util.List;

final class ZcpzUpdateListsRunnable implements Runnable {
    private final int index;
    private final List listOne;
    private final List listThree;
    private final List listTwo;
    final PersonalProductZcpzFragment fragment;

    ZcpzUpdateListsRunnable(PersonalProductZcpzFragment fragment, List highestList, int listIndex, List preferList, List notPrefList) {
        this.fragment = fragment;
        this.listOne = highestList;
        this.index = listIndex;
        this.listTwo = preferList;
        this.listThree = notPrefList;
    }

    @Override
    public final void run() {
        // Any non-empty outer list must have an element at the index, or the get call fails.
        if (this.listOne == null || this.listOne.size() <= 0) {
            this.fragment.pieChartLayout.setVisibility(8);
        } else {
            // The first list controls the pie chart layout's visibility, and its rows go to
            // assetListView with useRawData false, so data2 gets % and sign colors.
            List list = (List) this.listOne.get(this.index);
            this.fragment.pieChartLayout.setVisibility(0);
            PersonalProductZcpzFragment.setListAdapter(this.fragment, this.fragment.assetListView, list, false);
        }
        if (this.listTwo == null || this.listTwo.size() <= 0) {
            this.fragment.stockListLayout.setVisibility(8);
        } else {
            // The second list controls the stock list layout and binds to stockListView with
            // useRawData true, so data2 is printed unchanged.
            List list = (List) this.listTwo.get(this.index);
            this.fragment.stockListLayout.setVisibility(0);
            PersonalProductZcpzFragment.setListAdapter(this.fragment, this.fragment.stockListView, list, true);
        }
        if (this.listThree == null || this.listThree.size() <= 0) {
            this.fragment.assetListLayout.setVisibility(8);
            return;
        }
        // The third list controls the asset list layout and binds to bondListView, also with
        // useRawData true.
        List list = (List) this.listThree.get(this.index);
        this.fragment.assetListLayout.setVisibility(0);
        PersonalProductZcpzFragment.setListAdapter(this.fragment, this.fragment.bondListView, list, true);
    }
}
