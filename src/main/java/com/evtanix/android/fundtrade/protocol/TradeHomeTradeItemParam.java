/*
 * Holds one element of the ov_cursor array in the trade home reply. TradeHomeRequest fills each
 * field from the JSON key of the same name, and toString lists every field for logging.
 */
package com.evtanix.android.fundtrade.protocol;

public final class TradeHomeTradeItemParam{
	/**
	 * Every field is a string copied with optString, so none is null after parsing, but any may be
	 * empty.
	 */
	public String seq;
	public String fundCode;
	public String fundName;
	public String checkFlag;
	public String applicationVol;
	public String businessCode;
	public String applicationAmount;
	public String confirmFlag;
	public String acceptTime;
	public String transactionAccountId;
	public String transactionDate;
	public String cancelFlag;
	public String num;
	public String businessName;
	public String confirmFlagName;
	public String checkFlagName;
	public String transactionTime;
	public String appsheetSerialNo;
	public String confirmTime;
	
	@Override
	public String toString() {
		return "TradeHomeTradeItemParam [seq=" + seq + ", fundCode=" + fundCode
				+ ", fundName=" + fundName + ", checkFlag="
				+ checkFlag + ", applicationVol=" + applicationVol + ", businessCode="
				+ businessCode + ", applicationAmount=" + applicationAmount
				+ ", confirmFlag=" + confirmFlag + ", acceptTime=" + acceptTime
				+ ", transactionAccountId=" + transactionAccountId + ", transactionDate="
				+ transactionDate + ", cancelFlag=" + cancelFlag + ", num=" + num
				+ ", businessName=" + businessName + ", confirmFlagName="
				+ confirmFlagName + ", checkFlagName=" + checkFlagName + ", transactionTime="
				+ transactionTime + ", appsheetSerialNo=" + appsheetSerialNo + ", confirmTime="
				+ confirmTime + "]";
	}
	/**
	 * Set once, by the constructor, to the TradeHomeRequest whose parseTradeItems created this
	 * item.
	 */
	final TradeHomeRequest owner;

	public TradeHomeTradeItemParam(TradeHomeRequest tradeHomeRequest) {
		this.owner = tradeHomeRequest;
	}
	
	
}
