/*
 * Maps the news web read outcome onto the account fragment: a failed read hides the news area, and
 * a successful one refreshes it.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.manager.MyAccountOperations;

final class MyAccountNewsCallback implements MyAccountOperations.MyAccountNewsListener {
    
    final MyAccountFragment fragment;

    MyAccountNewsCallback(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void readWebFail() {
        fragment.hideNews();
    }

    @Override
    public final void readWebSuccess() {
        fragment.refreshNews();
    }
}
