package com.evtanix.android.common.net;

/**
 * One request to the push server as ConnectionManager builds it: header type, flag and subtype,
 * the request text, the app it is for and, once sent, its package id.
 */
public class RequestInfo {
	private int type;
	private int flag;
	private int subtype;
	private String askText;
	private String appId;
	private int packageId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public String getAskText() {
		return askText;
	}

	public void setAskText(String askText) {
		this.askText = askText;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	/**
	 * Binary data sent after the text; these requests carry text only.
	 */
	public byte[] getDataBuffer() {
		return null;
	}

	/**
	 * These requests are sent without waiting for an acknowledgement.
	 */
	public boolean isNeedWaitAck() {
		return false;
	}
}
