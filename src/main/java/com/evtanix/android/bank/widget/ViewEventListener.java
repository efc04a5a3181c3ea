package com.evtanix.android.bank.widget;

/**
 * Declares no methods, so implementing it imposes no obligations.
 */
public interface ViewEventListener {
}
