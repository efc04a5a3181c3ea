/*
 * Holds one trade request record as seventeen string fields with plain getters and setters, and
 * toString renders them all in declaration order. Status values come as code and name pairs,
 * checkFlag with checkFlagName and confirmFlag with confirmFlagName, stored independently, and
 * amounts and shares are held only as text.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until set.
 */
public class TradingReq {

	/**
	 * seq is text, so ordering by it is lexical: "10" sorts before "2".
	 */
	private String seq;
	private String appSheetSerialNo;
	/**
	 * checkFlag and checkFlagName are set separately; nothing derives one from the other.
	 */
	private String checkFlag;
	private String fundCode;
	private String fundName;
	private String businessCode;
	/**
	 * Kept as text; any arithmetic on it needs the caller to parse it and handle null.
	 */
	private String applicationAmountText;
	/**
	 * Date and time are separate fields and are never combined here.
	 */
	private String transActionDate;
	private String transActionTime;
	/**
	 * Same independence as checkFlag: confirmFlagName is not derived from this value.
	 */
	private String confirmFlag;
	private String num;
	private String businessName;
	private String confirmFlagName;
	private String cancelflag;
	private String applicationVolText;
	/**
	 * Its accessors keep the underscore form, getVc_accepttime and setVc_accepttime, unlike the
	 * camelCase ones.
	 */
	private String vc_accepttime;
	private String checkFlagName;
	
	/**
	 * Getters and setters are sorted by name and return or replace the field directly, with no
	 * copy or check.
	 */
	public String getAppSheetSerialNo() {
		return appSheetSerialNo;
	}
	public String getApplicationAmountText() {
		return applicationAmountText;
	}
	public String getApplicationVolText() {
		return applicationVolText;
	}
	public String getBusinessCode() {
		return businessCode;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getCancelflag() {
		return cancelflag;
	}
	public String getCheckFlag() {
		return checkFlag;
	}
	public String getCheckFlagName() {
		return checkFlagName;
	}
	public String getConfirmFlag() {
		return confirmFlag;
	}
	public String getConfirmFlagName() {
		return confirmFlagName;
	}
	public String getFundCode() {
		return fundCode;
	}
	public String getFundName() {
		return fundName;
	}
	public String getNum() {
		return num;
	}
	public String getSeq() {
		return seq;
	}
	public String getTransActionDate() {
		return transActionDate;
	}
	public String getTransActionTime() {
		return transActionTime;
	}
	public String getVc_accepttime() {
		return vc_accepttime;
	}
	/**
	 * Setters store null or any text as given; nothing ties a code to its name field.
	 */
	public void setAppSheetSerialNo(String appSheetSerialNo) {
		this.appSheetSerialNo = appSheetSerialNo;
	}
	public void setApplicationAmountText(String applicationAmountText) {
		this.applicationAmountText = applicationAmountText;
	}
	public void setApplicationVolText(String applicationVolText) {
		this.applicationVolText = applicationVolText;
	}
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}
	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}
	public void setCheckFlagName(String checkFlagName) {
		this.checkFlagName = checkFlagName;
	}
	public void setConfirmFlag(String confirmFlag) {
		this.confirmFlag = confirmFlag;
	}
	public void setConfirmFlagName(String confirmFlagName) {
		this.confirmFlagName = confirmFlagName;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setTransActionDate(String transActionDate) {
		this.transActionDate = transActionDate;
	}
	public void setTransActionTime(String transActionTime) {
		this.transActionTime = transActionTime;
	}
	public void setVc_accepttime(String vc_accepttime) {
		this.vc_accepttime = vc_accepttime;
	}

	/**
	 * Lists all seventeen fields in declaration order; a new field appears here only if added by
	 * hand.
	 */
	@Override
	public String toString() {
		// A null field prints as name=null through string concatenation, so no null check is
		// needed here.
		return "TradingReq [seq=" + seq + ", appSheetSerialNo="
				+ appSheetSerialNo + ", checkFlag=" + checkFlag
				+ ", fundCode=" + fundCode + ", fundName=" + fundName
				+ ", businessCode=" + businessCode + ", applicationAmountText="
				+ applicationAmountText + ", transActionDate=" + transActionDate
				+ ", transActionTime=" + transActionTime + ", confirmFlag="
				+ confirmFlag + ", num=" + num + ", businessName="
				+ businessName + ", confirmFlagName=" + confirmFlagName
				+ ", cancelflag=" + cancelflag + ", applicationVolText="
				+ applicationVolText + ", vc_accepttime=" + vc_accepttime
				+ ", checkFlagName=" + checkFlagName + "]";
	}
}
