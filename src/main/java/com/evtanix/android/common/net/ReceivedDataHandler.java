package com.evtanix.android.common.net;

/**
 * Takes the frames ConnectionManager receives, parsed.
 */
public interface ReceivedDataHandler {

	/** struct is null when the frame could not be parsed. */
	void handleReceveData(StuffBaseStruct struct);
}
