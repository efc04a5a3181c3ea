/*
 * Plain chart data point holding a date and several double values, plus the ChartView passed at
 * construction; toString prints only date, husheng, fund and lilv.
 */
package com.evtanix.android.bank.widget;

public final class NetPoint {
	final ChartView chartView;

	public NetPoint(ChartView chartview) {
		super();
		chartView = chartview;
	}

	public String date;
	public double husheng;
	public double fund;
	public double lilv;
	public double accumulatedValue;
	public double netValue;

	@Override
	public final String toString() {
		return "NetPoint [date=" + date + ", husheng=" + husheng + ", fund="
				+ fund + ", lilv=" + lilv + "]";
	}

}
