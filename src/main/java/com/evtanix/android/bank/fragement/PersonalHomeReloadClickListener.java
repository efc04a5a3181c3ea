/*
 * Click handler placed on the flash chart's empty text. It sends the stored URL again through
 * MiddleProxy for the owning runnable's fragment and changes no views before the request.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;

import com.evtanix.android.communication.middle.MiddleProxy;

final class PersonalHomeReloadClickListener implements View.OnClickListener {
    final PersonalHomeLoadRunnable owner;
    private final String url;

    PersonalHomeReloadClickListener(PersonalHomeLoadRunnable owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        MiddleProxy.sendRequest(owner.fragment, this.url);
    }
}
