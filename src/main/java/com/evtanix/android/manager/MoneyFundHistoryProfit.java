/*
 * Holds three string fields for one history entry as a plain mutable bean with getter and setter
 * pairs and no other logic.
 */
package com.evtanix.android.manager;

public class MoneyFundHistoryProfit {

	private String qrnhsy;
	private String sj;
	private String wyrst;

	public String getQrnhsy() {
		return qrnhsy;
	}

	public String getSj() {
		return sj;
	}

	public String getWyrst() {
		return wyrst;
	}

	public void setQrnhsy(String qrnhsy) {
		this.qrnhsy = qrnhsy;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public void setWyrst(String wyrst) {
		this.wyrst = wyrst;
	}

}
