/*
 * Holds the result of one trade request as sixteen string fields, filled either through the
 * all-field constructor or through setters after the no-argument one. Amounts, shares, rates and
 * the return code stay as text, so nothing here parses or checks them. toString renders every
 * field in declaration order and shows null for unset ones.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * $TradeResultDetail.java : 交易返回结果信息
 *
 */
public class TradeResultDetail
{
	/**
	 * 基金代码
	 */
	private String vc_fundcode;
	/**
	 * 基金名称
	 */
	private String vc_fundname;
	/**
	 * 交易账号
	 */
	private String vc_transactionaccountid;
	/**
	 * 份额类别
	 */
	private String c_sharetype;
	/**
	 * 业务类型
	 */
	private String vc_businesscode;
	/**
	 * 业务名称
	 */
	private String vc_businessname;
	/**
	 * 确认份额
	 */
	private String nd_confirmedvol;
	/**
	 * 基金单位净值
	 */
	private String nd_nav;
	/**
	 * 确认金额
	 */
	private String nd_confirmedamount;
	/**
	 * 交易确认日期
	 */
	private String vc_transactioncfmdate;
	/**
	 * TA流水号
	 */
	private String vc_taserialno;
	/**
	 * 返回码
	 */
	private String vc_returncode;
	/**
	 * 返回信息
	 */
	private String vc_errmsg;
	/**
	 * 默认分红方式
	 */
	private String c_defdividendmethod;
	/**
	 * 手续费
	 */
	private String nd_charge;
	/**
	 * 费率折扣
	 */
	private String nd_discountrateofcommission;
	
	/**
	 * Leaves all sixteen fields null until setters fill them.
	 */
	public TradeResultDetail() {
		// Explicit call to Object's constructor; it does nothing beyond what the implicit call
		// would.
		super();
	}
	/**
	 * Sixteen String parameters in field-declaration order; the compiler cannot catch two swapped
	 * arguments, such as nd_nav and nd_confirmedamount, so callers must follow this exact order.
	 */
	public TradeResultDetail(String vc_fundcode, String vc_fundname,
			String vc_transactionaccountid, String c_sharetype,
			String vc_businesscode, String vc_businessname,
			String nd_confirmedvol, String nd_nav, String nd_confirmedamount,
			String vc_transactioncfmdate, String vc_taserialno,
			String vc_returncode, String vc_errmsg,
			String c_defdividendmethod,String nd_charge,
			String nd_discountrateofcommission) {
		super();
		// Each argument is stored as given, null included, with no copy or validation.
		this.vc_fundcode = vc_fundcode;
		this.vc_fundname = vc_fundname;
		this.vc_transactionaccountid = vc_transactionaccountid;
		this.c_sharetype = c_sharetype;
		this.vc_businesscode = vc_businesscode;
		this.vc_businessname = vc_businessname;
		this.nd_confirmedvol = nd_confirmedvol;
		this.nd_nav = nd_nav;
		this.nd_confirmedamount = nd_confirmedamount;
		this.vc_transactioncfmdate = vc_transactioncfmdate;
		this.vc_taserialno = vc_taserialno;
		// Return code and error message are stored side by side; nothing here checks that one
		// matches the other.
		this.vc_returncode = vc_returncode;
		this.vc_errmsg = vc_errmsg;
		this.c_defdividendmethod = c_defdividendmethod;
		// nd_charge and the commission discount rate are stored separately; no charge is computed
		// from the rate here.
		this.nd_charge = nd_charge;
		this.nd_discountrateofcommission = nd_discountrateofcommission;
	}
	/**
	 * Getters and setters are sorted by method name, not by field order, and read or replace a
	 * field directly.
	 */
	public String getC_defdividendmethod() {
		return c_defdividendmethod;
	}
	public String getC_sharetype() {
		return c_sharetype;
	}
	/**
	 * Charge as text; a caller that adds up charges must parse each value and handle null.
	 */
	public String getNd_charge() {
		return nd_charge;
	}
	public String getNd_confirmedamount() {
		return nd_confirmedamount;
	}
	public String getNd_confirmedvol() {
		return nd_confirmedvol;
	}
	public String getNd_discountrateofcommission() {
		return nd_discountrateofcommission;
	}
	public String getNd_nav() {
		return nd_nav;
	}
	public String getVc_businesscode() {
		return vc_businesscode;
	}
	public String getVc_businessname() {
		return vc_businessname;
	}
	public String getVc_errmsg() {
		return vc_errmsg;
	}
	public String getVc_fundcode() {
		return vc_fundcode;
	}
	public String getVc_fundname() {
		return vc_fundname;
	}
	/**
	 * Return code as text; compare it with equals, not ==, since two equal strings can be distinct
	 * objects.
	 */
	public String getVc_returncode() {
		return vc_returncode;
	}
	public String getVc_taserialno() {
		return vc_taserialno;
	}
	public String getVc_transactionaccountid() {
		return vc_transactionaccountid;
	}
	public String getVc_transactioncfmdate() {
		return vc_transactioncfmdate;
	}
	/**
	 * Setters accept null and overwrite without checks, so an object built by the full constructor
	 * can still be changed field by field.
	 */
	public void setC_defdividendmethod(String c_defdividendmethod) {
		this.c_defdividendmethod = c_defdividendmethod;
	}
	public void setC_sharetype(String c_sharetype) {
		this.c_sharetype = c_sharetype;
	}
	public void setNd_charge(String nd_charge) {
		this.nd_charge = nd_charge;
	}
	public void setNd_confirmedamount(String nd_confirmedamount) {
		this.nd_confirmedamount = nd_confirmedamount;
	}
	public void setNd_confirmedvol(String nd_confirmedvol) {
		this.nd_confirmedvol = nd_confirmedvol;
	}
	public void setNd_discountrateofcommission(String nd_discountrateofcommission) {
		this.nd_discountrateofcommission = nd_discountrateofcommission;
	}
	public void setNd_nav(String nd_nav) {
		this.nd_nav = nd_nav;
	}
	public void setVc_businesscode(String vc_businesscode) {
		this.vc_businesscode = vc_businesscode;
	}
	public void setVc_businessname(String vc_businessname) {
		this.vc_businessname = vc_businessname;
	}
	/**
	 * Setting the error message leaves vc_returncode unchanged; update both together to keep them
	 * consistent.
	 */
	public void setVc_errmsg(String vc_errmsg) {
		this.vc_errmsg = vc_errmsg;
	}
	public void setVc_fundcode(String vc_fundcode) {
		this.vc_fundcode = vc_fundcode;
	}
	public void setVc_fundname(String vc_fundname) {
		this.vc_fundname = vc_fundname;
	}
	public void setVc_returncode(String vc_returncode) {
		this.vc_returncode = vc_returncode;
	}
	public void setVc_taserialno(String vc_taserialno) {
		this.vc_taserialno = vc_taserialno;
	}
	public void setVc_transactionaccountid(String vc_transactionaccountid) {
		this.vc_transactionaccountid = vc_transactionaccountid;
	}
	public void setVc_transactioncfmdate(String vc_transactioncfmdate) {
		this.vc_transactioncfmdate = vc_transactioncfmdate;
	}
	/**
	 * Must be extended by hand when a field is added; it currently lists all sixteen fields.
	 */
	@Override
	public String toString() {
		// String concatenation turns a null field into the text null, so a fresh object prints
		// sixteen name=null entries.
		return "TradeResultDetail [vc_fundcode=" + vc_fundcode
				+ ", vc_fundname=" + vc_fundname + ", vc_transactionaccountid="
				+ vc_transactionaccountid + ", c_sharetype=" + c_sharetype
				+ ", vc_businesscode=" + vc_businesscode + ", vc_businessname="
				+ vc_businessname + ", nd_confirmedvol=" + nd_confirmedvol
				+ ", nd_nav=" + nd_nav + ", nd_confirmedamount="
				+ nd_confirmedamount + ", vc_transactioncfmdate="
				+ vc_transactioncfmdate + ", vc_taserialno=" + vc_taserialno
				+ ", vc_returncode=" + vc_returncode + ", vc_errmsg="
				+ vc_errmsg + ", c_defdividendmethod=" + c_defdividendmethod
				+ ", nd_charge=" + nd_charge + ", nd_discountrateofcommission="
				+ nd_discountrateofcommission + "]";
	}
	
}
