/*
 * Decides whether a group click is consumed. It returns true only for the fragment's three title
 * indexes, so those never expand, while question groups fall through to the list's default expand
 * and collapse.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    final OpenAccountHelpFragment fragment;

    HelpGroupClickListener(OpenAccountHelpFragment aThis) {
        fragment = aThis;
    }

    // section title groups consume the click so they never expand
    @Override
    public final boolean onGroupClick(ExpandableListView listView, View view, int index,
            long id) {
        return index == fragment.firstGroupIndex
                || index == fragment.secondGroupIndex
                || index == fragment.thirdGroupIndex;
    }
}
