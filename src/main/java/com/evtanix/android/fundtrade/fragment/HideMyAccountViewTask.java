/*
 * Posted work that sets the account screen's news layout to GONE, so it takes no space in the
 * layout.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.View;

final class HideMyAccountViewTask implements Runnable {
    
    final MyAccountFragment fragment;

    HideMyAccountViewTask(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void run() {
        fragment.newsLayout.setVisibility(View.GONE);
    }
}
