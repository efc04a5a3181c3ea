/*
 * Plain holder for one fund company's id, short name and pinyin initials. All three are strings
 * that stay null until set, and toString lists them for logging.
 */
package com.evtanix.android.manager;

/**
 * 
 * 
 *         基金公司
 * 
 */

public class FundCompany {
	private String orgid; // 基金公司编号
	private String shortname; // 基金公司简称
	private String namesign; // 基金公司简称拼音首字母

	public String getNamesign() {
		return namesign;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getShortname() {
		return shortname;
	}

	public void setNamesign(String namesign) {
		this.namesign = namesign;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	@Override
	public String toString() {
		return "FundCompany [orgid=" + orgid + ", shortname=" + shortname
				+ ", namesign=" + namesign + "]";
	}

}
