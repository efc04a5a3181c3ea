/*
 * Describes one saved fund: its name, code, yield and value figures, risk level, minimum purchase,
 * a mark, a type and a save time. Every figure is kept as text, and only saveTime is numeric.
 * HexinFundDataBase orders stored records by that field and stamps it with
 * System.currentTimeMillis() when a new record is saved through saveObjectToDb.
 */
package com.evtanix.android.manager;

/**
 * 
 *         我要换基收藏的基金信息
 * 
 */

public class FundInfo {
	private String fundName; // 基金名称
	private String id; // 基金代码
	private String nav; // 当前净/月收益率
	private String alternationDate; // 七日年化/万份收益
	private String alternationDate1; // 七日年化/万份收益 数据生成时间
	private String nav1; // 当前净值
	private String rate; // 风险等级
	private String buy; // 货币基金的起始购买金额
	private String mark; // 标志位
	private String fundType;
	/**
	 * Milliseconds since the epoch once stamped by saveObjectToDb; zero until then.
	 */
	private long saveTime;// 保存时间

	/**
	 * All strings start null and saveTime starts at 0.
	 */
	public FundInfo() {
	}

	/**
	 * Arguments follow field order with saveTime last; with this many adjacent strings, a swapped
	 * pair compiles silently.
	 */
	public FundInfo(String fundName, String id, String nav,
			String alternationDate, String alternationDate1, String nav1,
			String rate, String buy, String mark, String fundType,
			long saveTime) {
		this.fundName = fundName;
		this.id = id;
		this.nav = nav;
		this.alternationDate = alternationDate;
		this.alternationDate1 = alternationDate1;
		this.nav1 = nav1;
		this.rate = rate;
		this.buy = buy;
		this.mark = mark;
		this.fundType = fundType;
		this.saveTime = saveTime;
	}

	public String getAlternationDate() {
		return alternationDate;
	}

	public String getAlternationDate1() {
		return alternationDate1;
	}

	public String getBuy() {
		return buy;
	}

	public String getFundName() {
		return fundName;
	}

	public String getFundType() {
		return fundType;
	}

	/**
	 * HexinFundDataBase compares this id to skip duplicates in its cached list and to find cached
	 * entries to remove.
	 */
	public String getId() {
		return id;
	}

	public String getMark() {
		return mark;
	}

	public String getNav() {
		return nav;
	}

	public String getNav1() {
		return nav1;
	}

	public String getRate() {
		return rate;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public void setAlternationDate(String alternationDate) {
		this.alternationDate = alternationDate;
	}

	public void setAlternationDate1(String alternationDate1) {
		this.alternationDate1 = alternationDate1;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setNav(String nav) {
		this.nav = nav;
	}

	public void setNav1(String nav1) {
		this.nav1 = nav1;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	@Override
	public String toString() {
		return "FundInfo [fundName=" + fundName + ", id=" + id + ", nav=" + nav
				+ ", alternationDate=" + alternationDate
				+ ", alternationDate1=" + alternationDate1 + ", nav1=" + nav1
				+ ", rate=" + rate + ", buy=" + buy + ", mark=" + mark
				+ ", fundType=" + fundType + ", saveTime=" + saveTime + "]";
	}

}
