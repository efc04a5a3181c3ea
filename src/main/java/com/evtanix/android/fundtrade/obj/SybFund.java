/*
 * Describes one fund with code, name, manager, value and income text, minimum bid, registrar, TA
 * code, supported share type and account id, all as Strings. Instances are built empty and filled
 * by setters, or built in one call by the thirteen-argument constructor. Nothing here is computed,
 * parsed or validated.
 */
package com.evtanix.android.fundtrade.obj;

public class SybFund {
	// 基金编码
	private String fundCode;
	// 基金简称
	private String fundName;
	// 可赎回数,对于基金最新净值的更新日期（基金净值的起始不是从今日开始 的时候才出现了日期）
	private String fundDate;
	// 最低认购金额
	private String minBidsAmountByIndi;
	/**
	 * Has no label comment; it is stored and returned as given, with no format applied.
	 */
	private String fundManager;
	// 近一周 近一月
	private String fundIncome;
	// 基金的当前的 每份净值
	private String yield;
	// 当日可取收益是否实时快速回笼中的资金
	private String fastcash;

	// 接口没有，需要拼接
	private String fundNameAndYield;
	// 赎回时 不需要
	private String registrar;
	// 支持类型
	private String supportShareType;
	// TACode
	private String taCode;
	// 交易账号
	private String transActionAccountId;

	/**
	 * Each accessor is a plain field read or write; nulls are accepted and returned unchanged.
	 */
	public String getFastcash() {
		return fastcash;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundDate() {
		return fundDate;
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

	public String getFundNameAndYield() {
		return fundNameAndYield;
	}

	public String getMinBidsAmountByIndi() {
		return minBidsAmountByIndi;
	}

	public String getRegistrar() {
		return registrar;
	}

	public String getSupportShareType() {
		return supportShareType;
	}

	public String getTaCode() {
		return taCode;
	}

	public String getTransActionAccountId() {
		return transActionAccountId;
	}

	/**
	 * Holds the value as text as received; for example "1.0234" stays a string, and any numeric
	 * use needs parsing by the caller.
	 */
	public String getYield() {
		return yield;
	}

	public void setFastcash(String fastcash) {
		this.fastcash = fastcash;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundDate(String fundDate) {
		this.fundDate = fundDate;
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

	/**
	 * Nothing in this class builds fundNameAndYield from fundName and yield. It holds only what
	 * was last set, so after setFundName or setYield it keeps the old combined text until it is
	 * set again.
	 */
	public void setFundNameAndYield(String fundNameAndYield) {
		this.fundNameAndYield = fundNameAndYield;
	}

	public void setMinBidsAmountByIndi(String minBidsAmountByIndi) {
		this.minBidsAmountByIndi = minBidsAmountByIndi;
	}

	public void setRegistrar(String registrar) {
		this.registrar = registrar;
	}

	public void setSupportShareType(String supportShareType) {
		this.supportShareType = supportShareType;
	}

	public void setTaCode(String taCode) {
		this.taCode = taCode;
	}

	public void setTransActionAccountId(String transActionAccountId) {
		this.transActionAccountId = transActionAccountId;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	@Override
	public String toString() {
		// Prints all thirteen fields, with nulls as the text null.
		return "SybFund [fundCode=" + fundCode + ", fundName=" + fundName + ", fundDate=" + fundDate
				+ ", minBidsAmountByIndi=" + minBidsAmountByIndi + ", fundManager=" + fundManager + ", fundIncome="
				+ fundIncome + ", yield=" + yield + ", fastcash=" + fastcash + ", fundNameAndYield=" + fundNameAndYield
				+ ", registrar=" + registrar + ", supportShareType=" + supportShareType + ", taCode=" + taCode
				+ ", transActionAccountId=" + transActionAccountId + "]";
	}

	/**
	 * Parameters map one to one onto fields in declaration order. With thirteen Strings, a
	 * misplaced argument compiles and is silently stored in the wrong field.
	 */
	public SybFund(String fundCode, String fundName, String fundDate, String minBidsAmountByIndi, String fundManager,
			String fundIncome, String yield, String fastcash, String fundNameAndYield, String registrar,
			String supportShareType, String taCode, String transActionAccountId) {
		super();
		this.fundCode = fundCode;
		this.fundName = fundName;
		this.fundDate = fundDate;
		this.minBidsAmountByIndi = minBidsAmountByIndi;
		this.fundManager = fundManager;
		this.fundIncome = fundIncome;
		this.yield = yield;
		this.fastcash = fastcash;
		this.fundNameAndYield = fundNameAndYield;
		this.registrar = registrar;
		this.supportShareType = supportShareType;
		this.taCode = taCode;
		this.transActionAccountId = transActionAccountId;
	}

	/**
	 * Leaves every field null for setter-based filling.
	 */
	public SybFund() {
		super();
	}

}
