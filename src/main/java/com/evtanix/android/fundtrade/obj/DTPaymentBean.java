/*
 * String holder for one regular-investment payment, filled through setters. Seven fields can be
 * read back: fund name and code, serial number, transaction date, confirmed amount and volume
 * texts and the check flag name. seq, transActionCfmDate, nav, num, shareTypeName and chargeText
 * have setters only, so nothing that reads this bean can get their values.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * One payment of a regular-investment plan (listData[] of the plan's payment list).
 */
public class DTPaymentBean {
	private String fundName;
	private String fundCode;
	/**
	 * Write-only, like num: no getter exposes it.
	 */
	private String seq;
	private String appSheetSerialNo;
	/**
	 * Stored but never returned; readers get only transActionDate.
	 */
	private String transActionCfmDate;
	private String nav;
	private String transActionDate;
	/**
	 * Already formatted text, not a number; nothing here parses or checks it.
	 */
	private String confirmedAmountText;
	private String num;
	private String confirmedVolText;
	private String checkFlagName;
	private String shareTypeName;
	private String chargeText;

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getAppSheetSerialNo() {
		return appSheetSerialNo;
	}

	public void setAppSheetSerialNo(String appSheetSerialNo) {
		this.appSheetSerialNo = appSheetSerialNo;
	}

	public void setTransActionCfmDate(String transActionCfmDate) {
		this.transActionCfmDate = transActionCfmDate;
	}

	public void setNav(String nav) {
		this.nav = nav;
	}

	public String getTransActionDate() {
		return transActionDate;
	}

	public void setTransActionDate(String transActionDate) {
		this.transActionDate = transActionDate;
	}

	public String getConfirmedAmountText() {
		return confirmedAmountText;
	}

	public void setConfirmedAmountText(String confirmedAmountText) {
		this.confirmedAmountText = confirmedAmountText;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getConfirmedVolText() {
		return confirmedVolText;
	}

	public void setConfirmedVolText(String confirmedVolText) {
		this.confirmedVolText = confirmedVolText;
	}

	public String getCheckFlagName() {
		return checkFlagName;
	}

	public void setCheckFlagName(String checkFlagName) {
		this.checkFlagName = checkFlagName;
	}

	public void setShareTypeName(String shareTypeName) {
		this.shareTypeName = shareTypeName;
	}

	public void setChargeText(String chargeText) {
		this.chargeText = chargeText;
	}
}
