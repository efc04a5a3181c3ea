/*
 * Adds a conversion's target-fund fields to TradeResultDetail, all kept as strings. Of the six
 * added fields only nd_changefee can be read back here; the other five have setters only, so
 * readers of this class never see them.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * A conversion's confirm result: a TradeResultDetail plus the target fund and its net value,
 * confirmed volume and the conversion fees.
 */
public class ConvertResultDetail extends TradeResultDetail {
	/**
	 * Spelled with a double underscore, the same as its setter setNd__targetnav.
	 */
	private String nd__targetnav;
	private String nd_cfmvoloftargetfund;
	private String nd_changefee;
	private String nd_recuperatefee;
	private String vc_codeoftargetfund;
	private String vc_codeoftargetfundname;

	public void setNd__targetnav(String nd__targetnav) {
		this.nd__targetnav = nd__targetnav;
	}

	public void setNd_cfmvoloftargetfund(String nd_cfmvoloftargetfund) {
		this.nd_cfmvoloftargetfund = nd_cfmvoloftargetfund;
	}

	public String getNd_changefee() {
		return nd_changefee;
	}

	public void setNd_changefee(String nd_changefee) {
		this.nd_changefee = nd_changefee;
	}

	public void setNd_recuperatefee(String nd_recuperatefee) {
		this.nd_recuperatefee = nd_recuperatefee;
	}

	public void setVc_codeoftargetfund(String vc_codeoftargetfund) {
		this.vc_codeoftargetfund = vc_codeoftargetfund;
	}

	public void setVc_codeoftargetfundname(String vc_codeoftargetfundname) {
		this.vc_codeoftargetfundname = vc_codeoftargetfundname;
	}
}
