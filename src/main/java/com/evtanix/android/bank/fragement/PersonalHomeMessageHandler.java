/*
 * Forwards every message, together with the fragment it was built for, to
 * PersonalHomeFragment.handleUiMessage on the thread of the handler's looper.
 */
package com.evtanix.android.bank.fragement;

import android.os.Handler;
import android.os.Message;

final class PersonalHomeMessageHandler extends Handler {
    final PersonalHomeFragment fragment;

    PersonalHomeMessageHandler(PersonalHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        PersonalHomeFragment.handleUiMessage(fragment, msg);
    }
}
