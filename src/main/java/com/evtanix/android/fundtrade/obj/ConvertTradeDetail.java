package com.evtanix.android.fundtrade.obj;

/**
 * A conversion order: a TradeDetail plus the target fund's share type and confirmed volume and
 * the confirm time.
 */
public class ConvertTradeDetail extends TradeDetail {
	private String c_targetsharetype;
	private String nd_cfmvoloftargetfund;
	private String vc_confirmtime;

	public void setC_targetsharetype(String c_targetsharetype) {
		this.c_targetsharetype = c_targetsharetype;
	}

	public void setNd_cfmvoloftargetfund(String nd_cfmvoloftargetfund) {
		this.nd_cfmvoloftargetfund = nd_cfmvoloftargetfund;
	}

	public String getVc_confirmtime() {
		return vc_confirmtime;
	}

	public void setVc_confirmtime(String vc_confirmtime) {
		this.vc_confirmtime = vc_confirmtime;
	}
}
