/*
 * Holds the trade home summary values that TradeHomeRequest copies as strings from the reply's
 * singleData object, one field per JSON key; toString labels each field with that key, so a log
 * line can be matched against the raw reply.
 */
package com.evtanix.android.fundtrade.protocol;

public final class TradeHomeParam {
	public String totalCredit;
	public String newDate;
	public String sum;
	public String tradePeriodNum;
	public String sumCount;
	public String sybSumVol;
	public String lcbSumVol;
	public String sumVol;
	public String tradeReqSum;
	public String yieldRate;
	public String sumValue;
	public String sumDayProfitLoss;
	public String sumProfitLoss;
	
	@Override
	public String toString() {
		return "TradeHomeParam [ov_totoalcredit=" + totalCredit + ", ov_newdate="
				+ newDate + ", ov_sum=" + sum + ", ov_tradeperiodnum=" + tradePeriodNum
				+ ", ov_sumcount=" + sumCount + ", ov_sybsumvol=" + sybSumVol
				+ ", ov_lcbsumlvol=" + lcbSumVol + ", ov_sumvol=" + sumVol
				+ ", ov_tradereq_sum=" + tradeReqSum + ", on_yield=" + yieldRate
				+ ", ov_sumvalue=" + sumValue + ", ov_sumdayprofitloss=" + sumDayProfitLoss
				+ ", ov_sumprofitloss=" + sumProfitLoss + "]";
	}

	/**
	 * Set once, by the constructor, to the request that built this object.
	 */
	final TradeHomeRequest owner;
	public TradeHomeParam(TradeHomeRequest owner) {
		this.owner = owner;
	}
	
	
}
