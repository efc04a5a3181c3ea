/*
 * Holds one product's detail record as plain strings: code, name, a seven-day annualised figure
 * with the date it was produced, and the one-, two-, three- and five-year benchmark values.
 * Nothing is parsed or checked, so callers convert the text themselves, and any field never set
 * reads as null.
 */
package com.evtanix.android.manager;

/**
 * 
 * 
 * 贷通宝详细信息实体
 *
 */


public class DtbDetail {
	private String fundCode;// 理财产品编号
	private String fundName;// 理财产品名称
	private String net; // 七日年化
	private String enddate; // 七日年化生成日期
	private String oneYear; // 1年业绩基准
	private String towYear; // 2年业绩基准
	private String threeYear; // 3年业绩基准
	private String fiveYear; // 5年业绩基准

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public DtbDetail() {

	}

	/**
	 * Arguments follow field order, with the two-year value sixth; swapping two neighbouring
	 * strings still compiles but mislabels the data.
	 */
	public DtbDetail(String fundCode, String fundName, String net,
			String enddate, String oneYear, String towYear, String threeYear,
			String fiveYear) {
		this.fundCode = fundCode;
		this.fundName = fundName;
		this.net = net;
		this.enddate = enddate;
		this.oneYear = oneYear;
		this.towYear = towYear;
		this.threeYear = threeYear;
		this.fiveYear = fiveYear;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getFiveYear() {
		return fiveYear;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getNet() {
		return net;
	}

	public String getOneYear() {
		return oneYear;
	}

	public String getThreeYear() {
		return threeYear;
	}

	/**
	 * Returns the two-year benchmark; the accessor keeps its field's spelling.
	 */
	public String getTowYear() {
		return towYear;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setFiveYear(String fiveYear) {
		this.fiveYear = fiveYear;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public void setOneYear(String oneYear) {
		this.oneYear = oneYear;
	}

	public void setThreeYear(String threeYear) {
		this.threeYear = threeYear;
	}

	public void setTowYear(String towYear) {
		this.towYear = towYear;
	}

	/**
	 * Lists all eight fields in declaration order, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "DtbDetail [fundCode=" + fundCode + ", fundName=" + fundName
				+ ", net=" + net + ", enddate=" + enddate + ", oneYear="
				+ oneYear + ", towYear=" + towYear + ", threeYear="
				+ threeYear + ", fiveYear=" + fiveYear + "]";
	}

}
