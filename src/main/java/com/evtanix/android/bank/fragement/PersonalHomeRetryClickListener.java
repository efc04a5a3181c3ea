/*
 * Click handler placed on the basic data empty text. It hides that text, shows the web loading
 * layout and then sends the stored URL again through MiddleProxy for the owning runnable's
 * fragment.
 */
package com.evtanix.android.bank.fragement;

import android.view.View;

import com.evtanix.android.communication.middle.MiddleProxy;

final class PersonalHomeRetryClickListener implements View.OnClickListener {
    final PersonalHomeLoadRunnable owner;
    private final String url;

    PersonalHomeRetryClickListener(PersonalHomeLoadRunnable owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        owner.fragment.emptyText.setVisibility(8);
        owner.fragment.webLoadingLayout.setVisibility(0);
        MiddleProxy.sendRequest(owner.fragment, this.url);
    }
}
