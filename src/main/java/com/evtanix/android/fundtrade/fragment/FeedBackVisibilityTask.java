/*
 * Posted work that shows the feedback tip view when the flag is true and hides it with GONE
 * otherwise.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class FeedBackVisibilityTask implements Runnable {
    
    private final boolean visible;
    final MessageFeedBackListener listener;

    FeedBackVisibilityTask(MessageFeedBackListener callback, boolean flag) {
        listener = callback;
        visible = flag;
    }

    @Override
    public final void run() {
        // Does nothing once the fragment behind the listener is no longer added, so its views are
        // not touched after it leaves.
        if (listener.fragment.isAdded()) {
            if (visible)
                listener.fragment.feedbackTipView.setVisibility(View.VISIBLE);
            else
                listener.fragment.feedbackTipView.setVisibility(View.GONE);
        }
    }
}
