/*
 * Callback carrying one flag with a feedback check's outcome.
 */
package com.evtanix.android.manager;

public interface FeedBackRequest$OnFeedBackListener {
    public void doWithFeedBack(boolean isUpdata);
}
