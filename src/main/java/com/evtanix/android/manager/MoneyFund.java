/*
 * Holds one saved record of seven string fields and a long timestamp as a serializable bean. It
 * carries a Table annotation that names its table. Each field has a plain getter and setter, and
 * toString renders every field except id for logging.
 */
package com.evtanix.android.manager;

import com.evtanix.fund.database.orm.annotation.Table;

import java.io.Serializable;

/**
 * The name given here is the table this type is tied to, so changing it points reads and writes at
 * a different table.
 */
@Table(name="com_evtanix_android_manager_MoneyFund")
public class MoneyFund implements Serializable {



	private String mc;
	private String qrnhsy;
	private String wyrsy;
	private String sj;
	private String tzje;
	private String qxsd;
	private String id;
	/**
	 * Unlike the other fields this is a primitive long, so a record whose time was never set reads
	 * as 0 rather than null.
	 */
	private long saveTime;
	
	public String getId() {
		return id;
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
	public long getSaveTime() {
		return saveTime;
	}
	public String getSj() {
		return sj;
	}
	public String getTzje() {
		return tzje;
	}
	public String getWyrsy() {
		return wyrsy;
	}
	public void setId(String id) {
		this.id = id;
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
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public void setSj(String sj) {
		this.sj = sj;
	}
	public void setTzje(String tzje) {
		this.tzje = tzje;
	}
	public void setWyrsy(String wyrsy) {
		this.wyrsy = wyrsy;
	}
	@Override
	public String toString() {
		// Each string field is written as "name = value" with a null shown as the text null, and
		// saveTime is appended last as its number.
		StringBuilder sb = new StringBuilder();
		sb.append("mc = ").append(mc == null ? "null" : mc).append("||");
		sb.append("qrnhsy = ").append(qrnhsy == null ? "null" : qrnhsy).append("||");
		sb.append("wyrsy = ").append(wyrsy == null ? "null" : wyrsy).append("||");
		sb.append("sj = ").append(sj == null ? "null" : sj).append("||");
		sb.append("tzje = ").append(tzje == null ? "null" : tzje).append("||");
		sb.append("qxsd = ").append(qxsd == null ? "null" : qxsd);
		sb.append("saveTime = ").append(saveTime);
		return sb.toString();
	}

}
