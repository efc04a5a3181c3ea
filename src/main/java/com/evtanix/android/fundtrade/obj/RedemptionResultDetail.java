/*
 * Holds one result row of fifteen String fields, built either in one call through the positional
 * constructor or empty and then filled through setters. Nothing is converted or checked, so
 * numeric-looking values such as nd_nav, nd_confirmedvol and nd_charge stay as text exactly as
 * supplied. toString renders every field as name=value pairs in declared order. The class is not
 * Parcelable and has no equals or hashCode, so two instances with equal fields still compare
 * unequal.
 */
package com.evtanix.android.fundtrade.obj;

public class RedemptionResultDetail {

	private String vc_fundcode;
	private String vc_fundname;
	private String vc_transactionaccountid;
	private String c_sharetype;
	private String vc_businesscode;
	private String vc_businessname;
	private String nd_confirmedvol;
	private String nd_nav;
	private String nd_confirmedamount;
	private String vc_transactioncfmdate;
	private String vc_taserialno;
	private String vc_returncode;
	private String vc_errmsg;
	private String c_defdividendmethod;
	private String nd_charge;

	/**
	 * All fifteen parameters are Strings in the same order as the fields, so swapping two
	 * arguments at a call site compiles without error and silently puts each value into the
	 * other's field; check callers against this exact sequence.
	 */
	public RedemptionResultDetail(String vc_fundcode, String vc_fundname, 
			String vc_transactionaccountid, String c_sharetype, 
			String vc_businesscode,	String vc_businessname, String nd_confirmedvol, 
			String nd_nav, String nd_confirmedamount, 
			String vc_transactioncfmdate, String vc_taserialno, 
			String vc_returncode, String vc_errmsg, 
			String c_defdividendmethod, String nd_charge) {

		// Each argument is stored as the reference passed, null included; no defaults are
		// substituted for missing values.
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
		this.vc_returncode = vc_returncode;
		this.vc_errmsg = vc_errmsg;
		this.c_defdividendmethod = c_defdividendmethod;
		this.nd_charge = nd_charge;
	}

	/**
	 * Leaves every field null, for callers that fill the object one field at a time through
	 * setters.
	 */
	public RedemptionResultDetail() {
	}

	/**
	 * Getters return the stored value unchanged, null when neither a constructor argument nor a
	 * setter supplied it.
	 */
	public String getC_defdividendmethod() {
		return c_defdividendmethod;
	}

	public String getC_sharetype() {
		return c_sharetype;
	}

	public String getNd_charge() {
		return nd_charge;
	}

	public String getNd_confirmedamount() {
		return nd_confirmedamount;
	}

	public String getNd_confirmedvol() {
		return nd_confirmedvol;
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
	 * Each setter overwrites a single field with no checks, so a value given to the full
	 * constructor can be replaced later.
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

	public void setNd_nav(String nd_nav) {
		this.nd_nav = nd_nav;
	}

	public void setVc_businesscode(String vc_businesscode) {
		this.vc_businesscode = vc_businesscode;
	}

	public void setVc_businessname(String vc_businessname) {
		this.vc_businessname = vc_businessname;
	}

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
	 * Builds the text by plain concatenation, so a null field prints as the word null; an object
	 * from the empty constructor with only vc_fundcode set to 000001 gives RedemptionResultDetail
	 * [vc_fundcode=000001, vc_fundname=null, and so on through nd_charge=null].
	 */
	@Override
	public String toString() {
		return "RedemptionResultDetail [vc_fundcode=" + vc_fundcode
				+ ", vc_fundname=" + vc_fundname
				+ ", vc_transactionaccountid=" + vc_transactionaccountid
				+ ", c_sharetype=" + c_sharetype + ", vc_businesscode="
				+ vc_businesscode + ", vc_businessname=" + vc_businessname
				+ ", nd_confirmedvol=" + nd_confirmedvol + ", nd_nav=" + nd_nav
				+ ", nd_confirmedamount=" + nd_confirmedamount
				+ ", vc_transactioncfmdate=" + vc_transactioncfmdate
				+ ", vc_taserialno=" + vc_taserialno + ", vc_returncode="
				+ vc_returncode + ", vc_errmsg=" + vc_errmsg
				+ ", c_defdividendmethod=" + c_defdividendmethod
				+ ", nd_charge=" + nd_charge + "]";
	}
}
