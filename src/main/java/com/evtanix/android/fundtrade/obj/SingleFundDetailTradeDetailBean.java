/*
 * Holds one entry of a single fund's trade list as Strings with no parsing. These are the business
 * code and name, confirmed share count and cash amount, date, dividend method and a serial number.
 * It is filled through setters after the empty constructor, or in one call through the
 * seven-argument one.
 */
package com.evtanix.android.fundtrade.obj;

public class SingleFundDetailTradeDetailBean {
	// 申请类型代码
	private String businessCode;
	/**
	 * 申请类型名称 作为业务名称显示
	 */
	private String businessName;
	// 分红份额
	private String confirmedVol;
	// 分红的现金
	private String confirmedAmount;
	// 确认日期
	private String transactionDate;
	// 分红方式
	private String dividendorShare;

	/**
	 * Set through setAppsheetserialNo or as the last constructor argument, and kept as raw text.
	 */
	private String appsheetserialNo;

	public SingleFundDetailTradeDetailBean() {

	}

	public String getAppsheetserialNo() {
		return appsheetserialNo;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getConfirmedAmount() {
		return confirmedAmount;
	}

	public String getConfirmedVol() {
		return confirmedVol;
	}

	public String getDividendorShare() {
		return dividendorShare;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setAppsheetserialNo(String appsheetserialNo) {
		this.appsheetserialNo = appsheetserialNo;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setConfirmedAmount(String confirmedAmount) {
		this.confirmedAmount = confirmedAmount;
	}

	public void setConfirmedVol(String confirmedVol) {
		this.confirmedVol = confirmedVol;
	}

	public void setDividendorShare(String dividendorShare) {
		this.dividendorShare = dividendorShare;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	/**
	 * Parameter order differs from field order: businessName comes sixth, after dividendorShare,
	 * so positional callers must follow this list, not the declarations. All parameters are
	 * Strings, so a mix-up still compiles.
	 */
	public SingleFundDetailTradeDetailBean(String businessCode,
			String confirmedVol, String confirmedAmount,
			String transactionDate, String dividendorShare,
			String businessName, String appsheetserialNo) {
		super();
		this.businessCode = businessCode;
		this.confirmedVol = confirmedVol;
		this.confirmedAmount = confirmedAmount;
		this.transactionDate = transactionDate;
		this.dividendorShare = dividendorShare;
		this.businessName = businessName;
		this.appsheetserialNo = appsheetserialNo;
	}

}
