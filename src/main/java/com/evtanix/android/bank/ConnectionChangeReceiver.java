/*
 * Holds one process-wide receiver for connectivity broadcasts and forwards a reconnection to a
 * single SkipCallback listener, the screen that last called setListener. The first broadcast after
 * creation is only recorded; only later broadcasts that report connectivity call skipToMain.
 */
package com.evtanix.android.bank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	private static ConnectionChangeReceiver instance = null;
	private boolean connectedOnce = false;
	private SkipCallback listener = null;
	public static ConnectionChangeReceiver getInstance() {
		// Created lazily on first use; IFundTabActivity registers this same object, and Browser
		// sets itself as its listener.
		if (instance == null) {
			instance = new ConnectionChangeReceiver();
		}
		return instance;
	}

	public final void setListener(final SkipCallback listener) {
		this.listener = listener;
	}

	/** Clears the listener if it is still the given screen, so a newer screen keeps its own. */
	public final void removeListener(final Object owner) {
		if (this.listener == owner) {
			this.listener = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tag = "ConnectionChangeReceiver";
		if (!connectedOnce) {
			Log.d(tag, "isFirstConnected is connected");
			connectedOnce = true;
		} else {
			if (intent != null) {
				if (!intent.getBooleanExtra(
						ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					Log.d(tag, "it is connected");
					if (listener != null) {
						listener.skipToMain();
					}
				} else {
					Log.d(tag, "it is not connected");
					if (listener != null) {
						SkipCallback current = listener;
					}
				}
			}
		}
	}
}
