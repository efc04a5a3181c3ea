/*
 * Holds one MyAccountOperation and passes it to the fragment's showOperation when run, so that
 * call can be posted and performed later.
 */
package com.evtanix.android.fundtrade.fragment;

import com.evtanix.android.manager.MyAccountOperation;

final class MyAccountOperationTask implements Runnable {
    
    final MyAccountFragment fragment;
	private final MyAccountOperation operation;

    MyAccountOperationTask(MyAccountFragment aThis, MyAccountOperation op) {
        fragment = aThis;
        operation = op;
    }

    @Override
    public final void run() {
        fragment.showOperation(operation);
    }
}
