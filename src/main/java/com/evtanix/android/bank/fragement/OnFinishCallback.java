/*
 * A callback with a single method, notifyDone, which takes no arguments and returns nothing.
 */
package com.evtanix.android.bank.fragement;

public interface OnFinishCallback {
    void notifyDone();
}
