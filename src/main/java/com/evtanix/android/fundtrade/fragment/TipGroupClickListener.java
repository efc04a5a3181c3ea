/*
 * Consumes clicks on the three section header rows so the list does not expand them. Every other
 * row returns false and expands normally to show its answer. An index of -1 matches no real
 * position, so a section that is not present blocks nothing.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class TipGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TipFragment fragment;

    TipGroupClickListener(TipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Section headers consume the click so they cannot be expanded
        return (groupPosition == fragment.helpIndex || groupPosition == fragment.otherSectionIndex ||
                groupPosition == fragment.anotherSectionIndex);
    }
}
