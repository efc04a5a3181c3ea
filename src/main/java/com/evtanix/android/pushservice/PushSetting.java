package com.evtanix.android.pushservice;

import android.content.Context;

/**
 * The application context the push client works in, set by PushManager.startWork.
 */
public class PushSetting {

	private static final PushSetting instance = new PushSetting();

	private volatile Context context;

	public static PushSetting getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
