/*
 * Runnable that ProductListFeedBackListener posts to the product list fragment's handler. It shows
 * or hides the fragment's update badge, and it reaches the fragment through the listener's
 * fragment field.
 */
package com.evtanix.android.bank.fragement;

import android.content.Context;

import com.evtanix.android.manager.FeedBackRequest;

final class FeedBackUpdateRunnable implements Runnable {
    private final Context context;
    private final boolean hasUpdate;
    final ProductListFeedBackListener listener;

    FeedBackUpdateRunnable(ProductListFeedBackListener listener, boolean exsitUpdate, Context context) {
        this.listener = listener;
        this.hasUpdate = exsitUpdate;
        this.context = context;
    }

    @Override
    public final void run() {
        // Does nothing unless the fragment is still added to an activity.
        if (this.listener.fragment.isAdded()) {
            // The badge becomes VISIBLE (0) when the callback reported an update or
            // FeedBackRequest.isExistUpdate still finds one for this context; otherwise it is set
            // to GONE (8).
            if (this.hasUpdate || FeedBackRequest.isExistUpdate(this.context)) {
                this.listener.fragment.updateBadge.setVisibility(0);
            } else {
                this.listener.fragment.updateBadge.setVisibility(8);
            }
        }
    }
}
