package com.evtanix.android.manager;

/**
 * A fund's figures for one day, kept in the local database by HexinFundDataBase under its id
 * and stamped with the time it was saved.
 */
public class DailyFundInfo {

	private String id;
	private long saveTime;

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
}
