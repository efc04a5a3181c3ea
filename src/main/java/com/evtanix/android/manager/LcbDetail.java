/*
 * Holds the details of one financing product: code, name, term, minimum amount, income note,
 * custodian, and a peer average yield with the date it was produced. Every value is a string with
 * no parsing or checks, so a term or amount arrives as text, and null means it was never set.
 */
package com.evtanix.android.manager;

/**
 * 
 * 
 * 
 *         理财宝详细信息实体
 * 
 */

public class LcbDetail {
	private String fundCode;// 理财产品编号
	private String fundName;// 理财产品名称
	private String financialDays;// 期限
	private String minBidsAmountByIndi;// 起点金额
	private String fundIncome;// 收益说明
	private String fundManager;// 托管行
	private String yield;// 同业平均收益率
	private String alterNationDate;// 同业平均收益率生成时间

	/**
	 * All fields start null.
	 */
	public LcbDetail() {

	}

	/**
	 * Takes eight strings in field order, with yield just before its date; swapping the last two
	 * still compiles but mixes them up.
	 */
	public LcbDetail(String fundCode, String fundName, String financialDays,
			String minBidsAmountByIndi, String fundIncome, String fundManager,
			String yield, String alterNationDate) {
		this.fundCode = fundCode;
		this.fundName = fundName;
		this.financialDays = financialDays;
		this.minBidsAmountByIndi = minBidsAmountByIndi;
		this.fundIncome = fundIncome;
		this.fundManager = fundManager;
		this.yield = yield;
		this.alterNationDate = alterNationDate;

	}

	public String getAlterNationDate() {
		return alterNationDate;
	}

	public String getFinancialDays() {
		return financialDays;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundIncome() {
		return fundIncome;
	}

	public String getFundManager() {
		return fundManager;
	}

	public String getFundName() {
		return fundName;
	}

	public String getMinBidsAmountByIndi() {
		return minBidsAmountByIndi;
	}

	public String getYield() {
		return yield;
	}

	public void setAlterNationDate(String alterNationDate) {
		this.alterNationDate = alterNationDate;
	}

	public void setFinancialDays(String financialDays) {
		this.financialDays = financialDays;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundIncome(String fundIncome) {
		this.fundIncome = fundIncome;
	}

	public void setFundManager(String fundManager) {
		this.fundManager = fundManager;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setMinBidsAmountByIndi(String minBidsAmountByIndi) {
		this.minBidsAmountByIndi = minBidsAmountByIndi;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	/**
	 * Prints all eight fields for logging, with nulls shown as "null".
	 */
	@Override
	public String toString() {
		return "LcbDetail [fundCode=" + fundCode + ", fundName=" + fundName
				+ ", financialDays=" + financialDays
				+ ", minBidsAmountByIndi=" + minBidsAmountByIndi
				+ ", fundIncome=" + fundIncome + ", fundManager=" + fundManager
				+ ", yield=" + yield + ", alterNationDate=" + alterNationDate
				+ "]";
	}

}
