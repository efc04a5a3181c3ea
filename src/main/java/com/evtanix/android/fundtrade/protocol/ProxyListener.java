package com.evtanix.android.fundtrade.protocol;

/**
 * A pending app-upgrade offer, held in MiddlewareProxy.listener and shown by BaseActivity on
 * resume.
 */
public interface ProxyListener {

	boolean hasUpdate();

	String getDownloadUrl();

	String getUpdateMessage();

	/** Clears the pending offer once it has been shown. */
	void reset();

}
