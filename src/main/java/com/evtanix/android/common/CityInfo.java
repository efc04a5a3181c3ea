package com.evtanix.android.common;

/**
 * One row of the city list (a city, or the letter header row before a group of cities), and the
 * chosen or located city.
 */
public class CityInfo {
	public String cityName;
	public String postalCode;
	public String province;
	public boolean isHeader;
}
