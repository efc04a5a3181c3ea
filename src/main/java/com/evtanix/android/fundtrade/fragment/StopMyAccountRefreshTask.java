/*
 * Posted work that tells the account screen's pull-to-refresh scroll view its refresh has
 * finished.
 */
package com.evtanix.android.fundtrade.fragment;

final class StopMyAccountRefreshTask implements Runnable {
    
    final MyAccountFragment fragment;

    StopMyAccountRefreshTask(MyAccountFragment aThis) {
        fragment = aThis;
    }

    @Override
    public final void run() {
        fragment.refreshScrollView.onRefreshComplete();
    }
}
