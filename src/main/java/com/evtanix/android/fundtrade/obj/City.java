package com.evtanix.android.fundtrade.obj;

/**
 * One row of the account-opening city list: a city with its postal code prefix and province,
 * or a letter header row (isLetter).
 */
public class City {
	public String cityName;
	public String postalcode;
	public String province;
	public boolean isLetter;
}
