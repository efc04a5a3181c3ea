/*
 * Defines a unit of work run through its no-argument execute method.
 */
package com.evtanix.android.bank.widget;

public abstract interface Task {
    public abstract void execute();
}
