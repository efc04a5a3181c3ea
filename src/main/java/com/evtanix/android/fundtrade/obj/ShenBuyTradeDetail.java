/*
 * Holds one fund trade record as plain text fields. It is filled either all at once by the
 * 29-argument constructor, or left null by the no-argument constructor and filled by setters.
 * Every value is kept as a String: amounts, share counts, net value, dates and flags alike.
 * Nothing is parsed, checked or rounded here, so callers do any conversion. Getters and setters
 * only read and write the matching field, and toString prints all of them.
 */
package com.evtanix.android.fundtrade.obj;

public class ShenBuyTradeDetail {
	// 序列号
	private String seq;
	// 交易记录类型(申购，认购,分红，赎回...)
	private String fundType;
	// 基金代码
	private String vc_fundcode;
	// 基金简称
	private String vc_fundname;
	// 买入份数
	private String num;
	// 是否可以撤单
	private String cancelflag;
	// 受理时间
	private String vc_accepttime;
	// 交易账号
	private String vc_transactionaccountid;
	// 交易日期
	private String vc_transactiondate;
	// 交易时间
	private String vc_transactiontime;
	// 份额类别
	private String c_sharetype;
	// 申请类别代码
	private String vc_businesscode;
	// 交易类型
	private String vc_businessname;
	// 买入金额
	private String nd_applicationamount;
	// 买入份额
	private String nd_confirmedvol;
	// 最新净值
	private String nd_nav;
	// 确认状态
	private String c_confirmflag;
	// 确认状态名称
	private String c_confirmflagname;
	// 后续收益天数?
	private String checkflagname;
	// 后续收益天数标志
	private String c_checkflag;
	// 银行卡号
	private String vc_bankaccount;
	// 银行名称
	private String vc_bankname;
	// 收益到账算法(交易到账，确认到账)
	private String capitalmethod;
	// 分红方式
	private String capitalmethodname;
	// 确认日期
	private String vc_confirmtime;
	/**
	 * Has no label comment. Like the other fields it is raw text, set by its setter or by the
	 * constructor argument that comes just before vc_confirmtime.
	 */
	private String vc_appsheetserialno;
	/**
	 * Read and written through the first accessor pair below. No format is imposed, so whatever
	 * time text is supplied is kept as it is.
	 */
	private String vc_toaccounttime;

	// 可以计算的日期
	private String showIncomeDay;
	// 后台时间(显示确认日期用)
	private String sysTime;

	/**
	 * Every accessor below reads or writes exactly one field, with no null check, trimming or
	 * copying. A null that is set stays null and is returned as null.
	 */
	public String getVc_toaccounttime() {
		return vc_toaccounttime;
	}

	public void setVc_toaccounttime(String vc_toaccounttime) {
		this.vc_toaccounttime = vc_toaccounttime;
	}

	/**
	 * c_checkflag and checkflagname are separate fields with separate setters, and setting one
	 * never updates the other.
	 */
	public String getC_checkflag() {
		return c_checkflag;
	}

	/**
	 * c_confirmflag and c_confirmflagname are likewise independent; whoever sets them must keep
	 * the code and its display name consistent.
	 */
	public String getC_confirmflag() {
		return c_confirmflag;
	}

	public String getC_confirmflagname() {
		return c_confirmflagname;
	}

	public String getC_sharetype() {
		return c_sharetype;
	}

	/**
	 * cancelflag is returned raw. This class defines no value meaning cancellable, so callers
	 * compare the string themselves.
	 */
	public String getCancelflag() {
		return cancelflag;
	}

	public String getCapitalmethod() {
		return capitalmethod;
	}

	public String getCapitalmethodname() {
		return capitalmethodname;
	}

	public String getCheckflagname() {
		return checkflagname;
	}

	public String getFundType() {
		return fundType;
	}

	/**
	 * Amounts come back exactly as stored text; for example "1000.00" stays that string. Callers
	 * must turn it into a number and handle null or empty text themselves.
	 */
	public String getNd_applicationamount() {
		return nd_applicationamount;
	}

	public String getNd_confirmedvol() {
		return nd_confirmedvol;
	}

	public String getNd_nav() {
		return nd_nav;
	}

	public String getNum() {
		return num;
	}

	public String getSeq() {
		return seq;
	}

	/**
	 * Stored and returned as text; nothing in this class derives it from the transaction or
	 * confirm dates.
	 */
	public String getShowIncomeDay() {
		return showIncomeDay;
	}

	public String getSysTime() {
		return sysTime;
	}

	public String getVc_accepttime() {
		return vc_accepttime;
	}

	public String getVc_appsheetserialno() {
		return vc_appsheetserialno;
	}

	public String getVc_bankaccount() {
		return vc_bankaccount;
	}

	public String getVc_bankname() {
		return vc_bankname;
	}

	public String getVc_businesscode() {
		return vc_businesscode;
	}

	public String getVc_businessname() {
		return vc_businessname;
	}

	public String getVc_confirmtime() {
		return vc_confirmtime;
	}

	public String getVc_fundcode() {
		return vc_fundcode;
	}

	public String getVc_fundname() {
		return vc_fundname;
	}

	public String getVc_transactionaccountid() {
		return vc_transactionaccountid;
	}

	public String getVc_transactiondate() {
		return vc_transactiondate;
	}

	public String getVc_transactiontime() {
		return vc_transactiontime;
	}

	/**
	 * Setters store the argument directly, so an instance can be refilled by calling setters
	 * again, and any field not set keeps its previous value.
	 */
	public void setC_checkflag(String c_checkflag) {
		this.c_checkflag = c_checkflag;
	}

	public void setC_confirmflag(String c_confirmflag) {
		this.c_confirmflag = c_confirmflag;
	}

	public void setC_confirmflagname(String c_confirmflagname) {
		this.c_confirmflagname = c_confirmflagname;
	}

	public void setC_sharetype(String c_sharetype) {
		this.c_sharetype = c_sharetype;
	}

	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}

	public void setCapitalmethod(String capitalmethod) {
		this.capitalmethod = capitalmethod;
	}

	public void setCapitalmethodname(String capitalmethodname) {
		this.capitalmethodname = capitalmethodname;
	}

	public void setCheckflagname(String checkflagname) {
		this.checkflagname = checkflagname;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public void setNd_applicationamount(String nd_applicationamount) {
		this.nd_applicationamount = nd_applicationamount;
	}

	public void setNd_confirmedvol(String nd_confirmedvol) {
		this.nd_confirmedvol = nd_confirmedvol;
	}

	public void setNd_nav(String nd_nav) {
		this.nd_nav = nd_nav;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setShowIncomeDay(String showIncomeDay) {
		this.showIncomeDay = showIncomeDay;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public void setVc_accepttime(String vc_accepttime) {
		this.vc_accepttime = vc_accepttime;
	}

	public void setVc_appsheetserialno(String vc_appsheetserialno) {
		this.vc_appsheetserialno = vc_appsheetserialno;
	}

	public void setVc_bankaccount(String vc_bankaccount) {
		this.vc_bankaccount = vc_bankaccount;
	}

	public void setVc_bankname(String vc_bankname) {
		this.vc_bankname = vc_bankname;
	}

	public void setVc_businesscode(String vc_businesscode) {
		this.vc_businesscode = vc_businesscode;
	}

	public void setVc_businessname(String vc_businessname) {
		this.vc_businessname = vc_businessname;
	}

	public void setVc_confirmtime(String vc_confirmtime) {
		this.vc_confirmtime = vc_confirmtime;
	}

	public void setVc_fundcode(String vc_fundcode) {
		this.vc_fundcode = vc_fundcode;
	}

	public void setVc_fundname(String vc_fundname) {
		this.vc_fundname = vc_fundname;
	}

	public void setVc_transactionaccountid(String vc_transactionaccountid) {
		this.vc_transactionaccountid = vc_transactionaccountid;
	}

	public void setVc_transactiondate(String vc_transactiondate) {
		this.vc_transactiondate = vc_transactiondate;
	}

	public void setVc_transactiontime(String vc_transactiontime) {
		this.vc_transactiontime = vc_transactiontime;
	}

	@Override
	public String toString() {
		// Concatenates all 29 fields in a fixed order, and a null field prints as the text null.
		// The output includes the bank account and transaction account values as stored, so
		// logging it writes them out.
		return "ShenBuyTradeDetail [seq=" + seq + ", fundType=" + fundType + ", vc_fundcode=" + vc_fundcode
				+ ", vc_fundname=" + vc_fundname + ", num=" + num + ", cancelflag=" + cancelflag + ", vc_accepttime="
				+ vc_accepttime + ", vc_transactionaccountid=" + vc_transactionaccountid + ", vc_transactiondate="
				+ vc_transactiondate + ", vc_transactiontime=" + vc_transactiontime + ", c_sharetype=" + c_sharetype
				+ ", vc_businesscode=" + vc_businesscode + ", vc_businessname=" + vc_businessname
				+ ", nd_applicationamount=" + nd_applicationamount + ", nd_confirmedvol=" + nd_confirmedvol
				+ ", nd_nav=" + nd_nav + ", c_confirmflag=" + c_confirmflag + ", c_confirmflagname=" + c_confirmflagname
				+ ", checkflagname=" + checkflagname + ", c_checkflag=" + c_checkflag + ", vc_bankaccount="
				+ vc_bankaccount + ", vc_bankname=" + vc_bankname + ", capitalmethod=" + capitalmethod
				+ ", capitalmethodname=" + capitalmethodname + ", vc_appsheetserialno=" + vc_appsheetserialno
				+ ", vc_confirmtime=" + vc_confirmtime + ", vc_toaccounttime=" + vc_toaccounttime + ", showIncomeDay="
				+ showIncomeDay + ", sysTime=" + sysTime + "]";
	}

	/**
	 * Fields are assigned in parameter order, which matches declaration order except that
	 * vc_appsheetserialno comes before vc_confirmtime. Because every parameter is a String,
	 * swapped arguments compile without error and land in the wrong fields.
	 */
	public ShenBuyTradeDetail(String seq, String fundType, String vc_fundcode, String vc_fundname, String num,
			String cancelflag, String vc_accepttime, String vc_transactionaccountid, String vc_transactiondate,
			String vc_transactiontime, String c_sharetype, String vc_businesscode, String vc_businessname,
			String nd_applicationamount, String nd_confirmedvol, String nd_nav, String c_confirmflag,
			String c_confirmflagname, String checkflagname, String c_checkflag, String vc_bankaccount,
			String vc_bankname, String capitalmethod, String capitalmethodname, String vc_appsheetserialno,
			String vc_confirmtime, String vc_toaccounttime, String showIncomeDay, String sysTime) {
		super();
		this.seq = seq;
		this.fundType = fundType;
		this.vc_fundcode = vc_fundcode;
		this.vc_fundname = vc_fundname;
		this.num = num;
		this.cancelflag = cancelflag;
		this.vc_accepttime = vc_accepttime;
		this.vc_transactionaccountid = vc_transactionaccountid;
		this.vc_transactiondate = vc_transactiondate;
		this.vc_transactiontime = vc_transactiontime;
		this.c_sharetype = c_sharetype;
		this.vc_businesscode = vc_businesscode;
		this.vc_businessname = vc_businessname;
		this.nd_applicationamount = nd_applicationamount;
		this.nd_confirmedvol = nd_confirmedvol;
		this.nd_nav = nd_nav;
		this.c_confirmflag = c_confirmflag;
		this.c_confirmflagname = c_confirmflagname;
		this.checkflagname = checkflagname;
		this.c_checkflag = c_checkflag;
		this.vc_bankaccount = vc_bankaccount;
		this.vc_bankname = vc_bankname;
		this.capitalmethod = capitalmethod;
		this.capitalmethodname = capitalmethodname;
		this.vc_appsheetserialno = vc_appsheetserialno;
		this.vc_confirmtime = vc_confirmtime;
		this.vc_toaccounttime = vc_toaccounttime;
		this.showIncomeDay = showIncomeDay;
		this.sysTime = sysTime;
	}

	/**
	 * Leaves every field null until the setters fill them one by one.
	 */
	public ShenBuyTradeDetail() {
		super();
	}

}
