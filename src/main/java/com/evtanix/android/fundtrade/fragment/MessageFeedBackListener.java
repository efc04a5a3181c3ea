/*
 * Forwards a feedback check result to the fragment's UI handler as a FeedBackVisibilityTask, so
 * the tip view changes on the handler's thread rather than the caller's.
 */
package com.evtanix.android.fundtrade.fragment;

final class MessageFeedBackListener implements com.evtanix.android.manager.FeedBackRequest$OnFeedBackListener {
    
    final MessageCenterFragment fragment;

    MessageFeedBackListener(MessageCenterFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void doWithFeedBack(boolean hasFeedBack) {
        fragment.uiHandler.post(new FeedBackVisibilityTask(this, hasFeedBack));
    }
}
