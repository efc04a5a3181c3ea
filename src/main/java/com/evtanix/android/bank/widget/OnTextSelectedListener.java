/*
 * Defines a callback that receives one selected string when invoked.
 */
package com.evtanix.android.bank.widget;

public abstract interface OnTextSelectedListener {
    public abstract void onSelected(String paramString);
}
