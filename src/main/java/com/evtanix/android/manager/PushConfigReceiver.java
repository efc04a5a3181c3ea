/*
 * Request callback for the push configuration request. It decodes the response bytes as UTF-8 and
 * hands the JSON, with the context given at construction, to AppPushManager. The failure and
 * timeout hooks are empty, so a failed request changes nothing.
 */
package com.evtanix.android.manager;

import android.content.Context;

import com.evtanix.android.communication.RequestCallback;

import java.io.UnsupportedEncodingException;

final class PushConfigReceiver implements RequestCallback {
    final AppPushManager manager;
    private final Context context;

    PushConfigReceiver(final AppPushManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }


    public final void receive(final String functionName, final Object retData) {
        try {
            final String json = new String((byte[]) retData,
                    "utf-8");
            manager.dealwithWebConfig(context, json);
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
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
