/*
 * Captures a record list and hands it to the fragment's showRecords when run, so the display step
 * can be posted once the list is ready.
 */
package com.evtanix.android.fundtrade.fragment;

import java.util.List;

final class ShowMyAccountListTask implements Runnable {
    
    final MyAccountFragment fragment;
	private final List list;

    ShowMyAccountListTask(MyAccountFragment aThis, List param) {
        fragment = aThis;
        list = param;
    }

    @Override
    public final void run() {
        fragment.showRecords(list);
    }
}
