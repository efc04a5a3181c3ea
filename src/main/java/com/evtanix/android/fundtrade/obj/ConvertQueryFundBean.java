/*
 * Plain holder of one row from a fund-conversion query, all as strings. It pairs the share type,
 * code and name of the fund being converted with the share type, code, name and risk level of the
 * target fund. There is no constructor with arguments, so every field starts null and is filled
 * through setters.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * 基金转换 查询可转换基金信息
 * 
 */
public class ConvertQueryFundBean {

	/**
	 * Fields for the fund being converted have no suffix, and target-fund fields end in
	 * OfTargetFund. Only the target fund has a risk level.
	 */
	private String shareType; // 购买类型
	private String fundCode; // 要转换的基金代码
	private String fundName; // 要转换的基金名称
	private String shareTypeOfTargetFund; // 目标购买类型
	private String fundCodeOfTargetFund; // 目标基金代码
	private String fundNameOfTargetFund; // 目标基金名称
	private String riskLevelOfTargetFund; // 目标基金风险等级

	public String getFundCode() {
		return fundCode;
	}

	public String getFundCodeOfTargetFund() {
		return fundCodeOfTargetFund;
	}

	public String getFundName() {
		return fundName;
	}

	public String getFundNameOfTargetFund() {
		return fundNameOfTargetFund;
	}

	public String getRiskLevelOfTargetFund() {
		return riskLevelOfTargetFund;
	}

	public String getShareType() {
		return shareType;
	}

	public String getShareTypeOfTargetFund() {
		return shareTypeOfTargetFund;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundCodeOfTargetFund(String fundCodeOfTargetFund) {
		this.fundCodeOfTargetFund = fundCodeOfTargetFund;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundNameOfTargetFund(String fundNameOfTargetFund) {
		this.fundNameOfTargetFund = fundNameOfTargetFund;
	}

	public void setRiskLevelOfTargetFund(String riskLevelOfTargetFund) {
		this.riskLevelOfTargetFund = riskLevelOfTargetFund;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setShareTypeOfTargetFund(String shareTypeOfTargetFund) {
		this.shareTypeOfTargetFund = shareTypeOfTargetFund;
	}
}
