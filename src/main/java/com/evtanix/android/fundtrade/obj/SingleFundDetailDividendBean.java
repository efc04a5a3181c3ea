/*
 * Carries one dividend record for a single fund as twelve String fields. It is built either empty
 * and filled by setters, or in one step by the twelve-argument constructor. No field is parsed or
 * validated, so the cash amount, reinvested share count and confirm date reach callers exactly as
 * supplied. toString lists every field.
 */
package com.evtanix.android.fundtrade.obj;

public class SingleFundDetailDividendBean {

	// 序列号
	private String seq;
	// 基金代码
	private String fundCode;
	// 基金简称
	private String fundName;
	// 份额类别
	private String shareType;
	// 申请类型代码
	private String businessCode;
	// 派现金额
	private String confirmedAmount;
	// 确认日期
	private String transactionCfmDate;
	// 分红方法(分现金,份额再投资)
	private String dividendOrShare;
	// 交易账号
	private String transactionAccountId;
	// 份额
	private String num;
	// 申请类型
	private String businessName;
	// 再投资份额
	private String volofDividendForReinvest;

	/**
	 * Leaves all twelve fields null for setter-by-setter filling.
	 */
	public SingleFundDetailDividendBean() {
	}

	/**
	 * Each accessor reads or writes exactly one field with no checks, so null and empty strings
	 * pass through unchanged.
	 */
	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getConfirmedAmount() {
		return confirmedAmount;
	}

	/**
	 * No getter here chooses between confirmedAmount and volofDividendForReinvest; both are
	 * returned as stored, whatever dividendOrShare holds.
	 */
	public String getDividendOrShare() {
		return dividendOrShare;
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

	public String getShareType() {
		return shareType;
	}

	public String getTransactionAccountId() {
		return transactionAccountId;
	}

	public String getTransactionCfmDate() {
		return transactionCfmDate;
	}

	public String getVolofDividendForReinvest() {
		return volofDividendForReinvest;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	/**
	 * Amounts are set as text, so a value like "12.50" keeps its formatting and no rounding
	 * happens here.
	 */
	public void setConfirmedAmount(String confirmedAmount) {
		this.confirmedAmount = confirmedAmount;
	}

	public void setDividendOrShare(String dividendOrShare) {
		this.dividendOrShare = dividendOrShare;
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

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setTransactionAccountId(String transactionAccountId) {
		this.transactionAccountId = transactionAccountId;
	}

	public void setTransactionCfmDate(String transactionCfmDate) {
		this.transactionCfmDate = transactionCfmDate;
	}

	public void setVolofDividendForReinvest(String volofDividendForReinvest) {
		this.volofDividendForReinvest = volofDividendForReinvest;
	}

	/**
	 * Parameters follow field declaration order one for one. They are all Strings, so swapped
	 * arguments still compile and land in the wrong fields.
	 */
	public SingleFundDetailDividendBean(String seq, String fundCode,
			String fundName, String shareType, String businessCode,
			String confirmedAmount, String transactionCfmDate,
			String dividendOrShare, String transactionAccountId, String num,
			String businessName, String volofDividendForReinvest) {
		super();
		this.seq = seq;
		this.fundCode = fundCode;
		this.fundName = fundName;
		this.shareType = shareType;
		this.businessCode = businessCode;
		this.confirmedAmount = confirmedAmount;
		this.transactionCfmDate = transactionCfmDate;
		this.dividendOrShare = dividendOrShare;
		this.transactionAccountId = transactionAccountId;
		this.num = num;
		this.businessName = businessName;
		this.volofDividendForReinvest = volofDividendForReinvest;
	}

	@Override
    public String toString() {
        // The printed prefix is DividendBean rather than the class name, which matters when
        // searching output for it; nulls print as the text null.
        return "DividendBean [seq=" + seq + ", fundCode=" + fundCode + ", fundName=" + fundName + ", shareType="
                + shareType + ", businessCode=" + businessCode + ", confirmedAmount=" + confirmedAmount
                + ", transactionCfmDate=" + transactionCfmDate + ", dividendOrShare=" + dividendOrShare
                + ", transactionAccountId=" + transactionAccountId + ", num=" + num + ", businessName=" + businessName
                + ", volofDividendForReinvest=" + volofDividendForReinvest + "]";
    }

}
