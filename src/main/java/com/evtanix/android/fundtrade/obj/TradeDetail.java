/*
 * Holds one trade record as thirty-one string fields, each with a plain getter and setter.
 * Amounts, shares, dates and status codes are all kept as text, so nothing here parses, validates
 * or formats them. Several values come as a code and a name that are stored independently. Only
 * the default constructor exists, so a new instance starts with every field null until its setters
 * are called.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * $TradeDetail.java : 交易详情信息
 *
 */
public class TradeDetail
{
	/**
	 * 确认状态(编码)
	 */
	private String c_confirmflag;
	/**
	 * 业务名称
	 */
	private String vc_businessname;
	/**
	 * 确认金额
	 */
	private String nd_confirmedamount;
	/**
	 * 交易日期
	 */
	private String vc_transactiondate;
	/**
	 * 分红方式
	 */
	private String c_dividendorshare;
	/**
	 * 交易确认日期
	 */
	private String vc_transactioncfmdate;
	/**
	 * 顺序号
	 */
	private String seq;
	/**
	 * 目标基金名称
	 */
	private String vc_codeoftargetfundname;
	/**
	 * 确认份额
	 */
	private String nd_confirmedvol;
	/**
	 * 红利再投资份额
	 */
	private String nd_volofdividendforreinvest;
	/**
	 * 申请金额
	 */
	private String nd_applicationamount;
	/**
	 * 业务编码
	 */
	private String vc_businesscode;
	/**
	 * 申请单号
	 */
	private String vc_appsheetserialno;
	/**
	 * 基金名称
	 */
	private String vc_fundname;
	/**
	 * 银行名称
	 */
	private String vc_bankname;
	/**
	 * 交易时间
	 */
	private String vc_transactiontime;
	/**
	 * 基金代码
	 */
	private String vc_fundcode;
	/**
	 * 银行账号
	 */
	private String vc_bankaccount;
	/**
	 * 转入方基金代码
	 */
	private String vc_codeoftargetfund;
	/**
	 * 确认状态(名称)
	 */
	private String c_confirmflagname;
	/**
	 * 基金单位净值
	 */
	private String nd_nav;
	/**
	 * 申请份额
	 */
	private String nd_applicationvol;
	/**
	 * 交易账号
	 */
	private String vc_transactionaccountid;
	/**
	 * 计价方式
	 */
	private String capitalmethod;
	/**
	 * 份额类别
	 */
	private String c_sharetype;
	/**
	 * 可撤銷标志
	 */
	private String cancelflag;
	/**
	 * 受理时间
	 */
	private String vc_accepttime;
	/**
	 * 交易状态(名称)
	 */
	private String checkflagname;
	/**
	 * 交易状态(编码)
	 */
	private String c_checkflag;
	/**
	 * Stored and returned as text like every other field; nothing in this class reads or derives
	 * it.
	 */
	private String num;
	/**
	 * 计价方式名称
	 */
	private String capitalmethodname;
	
	/**
	 * Getters and setters are sorted by method name rather than by field order; each returns or
	 * replaces its field directly, with no copy, check or default.
	 */
	public String getC_checkflag() {
		return c_checkflag;
	}
	/**
	 * Returns the confirmation status code only; the readable status is the separate field
	 * c_confirmflagname, which is not derived from this code.
	 */
	public String getC_confirmflag() {
		return c_confirmflag;
	}
	public String getC_confirmflagname() {
		return c_confirmflagname;
	}
	public String getC_dividendorshare() {
		return c_dividendorshare;
	}
	public String getC_sharetype() {
		return c_sharetype;
	}
	public String getCancelflag() {
		return cancelflag;
	}
	public String getCapitalmethod() {
		return capitalmethod;
	}
	/**
	 * Returns capitalmethodname as stored; it is not looked up from capitalmethod, so the two can
	 * disagree if only one was set.
	 */
	public String getCapitalmethodname() {
		return capitalmethodname;
	}
	/**
	 * Name counterpart of c_checkflag, returned as stored with no mapping from the code.
	 */
	public String getCheckflagname() {
		return checkflagname;
	}
	/**
	 * Application amount as text; callers doing arithmetic must parse it themselves and handle
	 * null or non-numeric values.
	 */
	public String getNd_applicationamount() {
		return nd_applicationamount;
	}
	public String getNd_applicationvol() {
		return nd_applicationvol;
	}
	/**
	 * Confirmed amount as text, independent of the application amount; nothing here compares the
	 * two.
	 */
	public String getNd_confirmedamount() {
		return nd_confirmedamount;
	}
	public String getNd_confirmedvol() {
		return nd_confirmedvol;
	}
	/**
	 * Unit net value as text; no precision or rounding is applied.
	 */
	public String getNd_nav() {
		return nd_nav;
	}
	public String getNd_volofdividendforreinvest() {
		return nd_volofdividendforreinvest;
	}
	public String getNum() {
		return num;
	}
	/**
	 * seq is a String, so sorting records by it compares text: "10" orders before "9" unless
	 * callers parse it first.
	 */
	public String getSeq() {
		return seq;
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
	/**
	 * The target fund code and its name, vc_codeoftargetfundname, are separate fields; each stays
	 * null until its own setter is called.
	 */
	public String getVc_codeoftargetfund() {
		return vc_codeoftargetfund;
	}
	public String getVc_codeoftargetfundname() {
		return vc_codeoftargetfundname;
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
	public String getVc_transactioncfmdate() {
		return vc_transactioncfmdate;
	}
	/**
	 * Date and time of the trade are held in separate fields, vc_transactiondate and
	 * vc_transactiontime, and are never combined here.
	 */
	public String getVc_transactiondate() {
		return vc_transactiondate;
	}
	public String getVc_transactiontime() {
		return vc_transactiontime;
	}
	/**
	 * Setters accept any value, null and empty text included; no format check is made.
	 */
	public void setC_checkflag(String c_checkflag) {
		this.c_checkflag = c_checkflag;
	}
	/**
	 * Replaces only the code; call setC_confirmflagname as well when the status changes, or the
	 * code and its name disagree.
	 */
	public void setC_confirmflag(String c_confirmflag) {
		this.c_confirmflag = c_confirmflag;
	}
	public void setC_confirmflagname(String c_confirmflagname) {
		this.c_confirmflagname = c_confirmflagname;
	}
	public void setC_dividendorshare(String c_dividendorshare) {
		this.c_dividendorshare = c_dividendorshare;
	}
	public void setC_sharetype(String c_sharetype) {
		this.c_sharetype = c_sharetype;
	}
	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}
	/**
	 * Same pairing rule as the flags: setCapitalmethodname must be called separately to keep the
	 * name in step with the code.
	 */
	public void setCapitalmethod(String capitalmethod) {
		this.capitalmethod = capitalmethod;
	}
	public void setCapitalmethodname(String capitalmethodname) {
		this.capitalmethodname = capitalmethodname;
	}
	public void setCheckflagname(String checkflagname) {
		this.checkflagname = checkflagname;
	}
	public void setNd_applicationamount(String nd_applicationamount) {
		this.nd_applicationamount = nd_applicationamount;
	}
	public void setNd_applicationvol(String nd_applicationvol) {
		this.nd_applicationvol = nd_applicationvol;
	}
	public void setNd_confirmedamount(String nd_confirmedamount) {
		this.nd_confirmedamount = nd_confirmedamount;
	}
	public void setNd_confirmedvol(String nd_confirmedvol) {
		this.nd_confirmedvol = nd_confirmedvol;
	}
	public void setNd_nav(String nd_nav) {
		this.nd_nav = nd_nav;
	}
	public void setNd_volofdividendforreinvest(String nd_volofdividendforreinvest) {
		this.nd_volofdividendforreinvest = nd_volofdividendforreinvest;
	}
	/**
	 * Overwrites num with no check; nothing else in the class depends on it.
	 */
	public void setNum(String num) {
		this.num = num;
	}
	public void setSeq(String seq) {
		this.seq = seq;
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
	public void setVc_codeoftargetfund(String vc_codeoftargetfund) {
		this.vc_codeoftargetfund = vc_codeoftargetfund;
	}
	public void setVc_codeoftargetfundname(String vc_codeoftargetfundname) {
		this.vc_codeoftargetfundname = vc_codeoftargetfundname;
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
	public void setVc_transactioncfmdate(String vc_transactioncfmdate) {
		this.vc_transactioncfmdate = vc_transactioncfmdate;
	}
	/**
	 * Accepts the date in whatever text form the caller gives; vc_transactioncfmdate is a separate
	 * date with its own setter.
	 */
	public void setVc_transactiondate(String vc_transactiondate) {
		this.vc_transactiondate = vc_transactiondate;
	}
	public void setVc_transactiontime(String vc_transactiontime) {
		this.vc_transactiontime = vc_transactiontime;
	}
}
