/*
 * Carries one detail record as a mutable bean of mostly string fields, with tzje and lv held as
 * floats. Each field is reached only through a getter and setter pair, with no validation or
 * conversion on the way in or out.
 */
package com.evtanix.android.manager;

public class MoneyFundDetail {

	private String mc;
	private String cyn;
	private String cyj;
	private String cyy;
	private String cyz;
	/**
	 * tzje is a float here while MoneyFund keeps a field of the same name as a String, so values
	 * moved between the two types need explicit parsing or formatting.
	 */
	private float tzje;
	/**
	 * As a primitive float this defaults to 0.0f when never set, so a zero cannot be told apart
	 * from a value that was never given.
	 */
	private float lv;

	/**
	 * The fields from here on are kept as raw strings; nothing in this class parses or checks
	 * them.
	 */
	private String qrnhsy;
	private String wyrsy;
	private String ljcr;
	private String sj;
	private String lxjs;
	private String qxsd;
	private String cbn;

	public String getCbn() {
		return cbn;
	}

	public String getCyj() {
		return cyj;
	}

	public String getCyn() {
		return cyn;
	}

	public String getCyy() {
		return cyy;
	}

	public String getCyz() {
		return cyz;
	}

	public String getLjcr() {
		return ljcr;
	}

	public float getLv() {
		return lv;
	}

	public String getLxjs() {
		return lxjs;
	}

	public String getMc() {
		return mc;
	}

	public String getQrnhsy() {
		return qrnhsy;
	}

	public String getQxsd() {
		return qxsd;
	}

	public String getSj() {
		return sj;
	}

	public float getTzje() {
		return tzje;
	}

	public String getWyrsy() {
		return wyrsy;
	}

	public void setCbn(String cbn) {
		this.cbn = cbn;
	}

	public void setCyj(String cyj) {
		this.cyj = cyj;
	}

	public void setCyn(String cyn) {
		this.cyn = cyn;
	}

	public void setCyy(String cyy) {
		this.cyy = cyy;
	}

	public void setCyz(String cyz) {
		this.cyz = cyz;
	}

	public void setLjcr(String ljcr) {
		this.ljcr = ljcr;
	}

	public void setLv(float lv) {
		this.lv = lv;
	}

	public void setLxjs(String lxjs) {
		this.lxjs = lxjs;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setQrnhsy(String qrnhsy) {
		this.qrnhsy = qrnhsy;
	}

	public void setQxsd(String qxsd) {
		this.qxsd = qxsd;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public void setTzje(float tzje) {
		this.tzje = tzje;
	}

	public void setWyrsy(String wyrsy) {
		this.wyrsy = wyrsy;
	}

}
