/*
 * Response listener that ignores both success and failure; sendHeartbeat uses it for the heartbeat
 * request.
 */
package com.evtanix.android.fundtrade.util;

import com.evtanix.android.fundtrade.callback.ResponseListener;

final class NoopCallback implements ResponseListener {

    @Override
    public final void onResponse(byte[] data, String result) {}

    @Override
    public final void onFailure(String error) {}

}
