/*
 * Declares an empty interface with no methods or constants.
 */
package com.evtanix.android.bank.widget;

public abstract interface Marker {
}
