/*
 * Request callback for the feedback query. It parses the raw response through the owning
 * FeedBackRequest, keeps the result in the static isExistFeedBack flag, and passes it to the
 * listener when one is set; the other hooks do nothing.
 */
package com.evtanix.android.manager;

import com.evtanix.android.communication.RequestCallback;

final class FeedBackReceiver implements RequestCallback {
    final FeedBackRequest request;

    FeedBackReceiver(final FeedBackRequest request) {
        this.request = request;
    }

    public final void receive(final String functionName, final Object retData) {

        final byte[] row = (byte[]) retData;
        // Decoded with the platform default charset; retData must be a byte array or the cast
        // throws.
        final String json = new String(row);
        FeedBackRequest.isExistFeedBack = request.parseFeedBackJson(json);
        if (request.listener != null) {
            request.listener.doWithFeedBack(FeedBackRequest.isExistFeedBack);
        }
    }

    public final void notifyRequestFail(final String flag) {

    }

    public final void notifyRequestSuccess(final String functionName) {

    }

    public final void notifyRequestTimeout(final String functionName) {

    }

    public final void showWatingDialog() {

    }
}
