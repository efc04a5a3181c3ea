/*
 * Feedback callback for the product list. It wraps the reported update flag in a
 * FeedBackUpdateRunnable and posts it to the fragment's handler, so the badge change runs on that
 * handler's thread rather than the caller's.
 */
package com.evtanix.android.bank.fragement;

import android.content.Context;

import com.evtanix.android.manager.FeedBackRequest$OnFeedBackListener;

final class ProductListFeedBackListener implements FeedBackRequest$OnFeedBackListener {
    private final Context context;
    final ProductListFragment fragment;

    ProductListFeedBackListener(ProductListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void doWithFeedBack(boolean exsitUpdate) {
        this.fragment.handler.post(new FeedBackUpdateRunnable(this, exsitUpdate, this.context));
    }
}
