/*
 * Supplies a single integer size through getSize.
 */
package com.evtanix.android.bank.widget;

public interface SizeProvider {
   int getSize();
}
