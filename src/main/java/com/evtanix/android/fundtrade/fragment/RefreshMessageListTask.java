/*
 * Ends the list's refresh. When the fragment's message groups are null or empty, it shows the
 * empty view and hides the list. Otherwise it hides the empty view and gives the list the groups
 * and the message map.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class RefreshMessageListTask implements Runnable {
    
    final MessageCenterFragment fragment;

    RefreshMessageListTask(MessageCenterFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void run() {
        // Runs before the branch, so the refresh ends even when there is no data.
        fragment.messageList.completeRefresh();
        if (fragment.messageGroups == null
                || fragment.messageGroups.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.messageList.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.messageList.setVisibility(View.VISIBLE);
            fragment.messageList.setData(fragment.messageGroups,
                    fragment.messageMap);
        }
    }
}
