/*
 * Holds one entry's seven string fields. They are filled either one by one through setters or all
 * at once by the seven-argument constructor, and toString lists every field for logging.
 */
package com.evtanix.android.manager;

/**  活动   获取ID
 * 
 * "id":"活动ID号",				String 
 * "name":"活动名称",		String 
 * "type":"活动类型附加参数",	String 
 * "rgbTime":"认购开始时间",	String 
 * "rgeTime":"认购结束时间",	String 
 * "buy":"“立即申购”按钮",	String 
 * "ztsg":"“暂停申购”按钮"		String 
 * 
 * 
 * 
 */
public class NewFundObj {

	private String id;
	private String name;
	private String type;
	private String rgbTime;
	private String rgeTime;
	private String buy;

	private String ztsg;

	/**
	 * The no-argument constructor leaves every field null, so a caller using it must set each
	 * field it later reads.
	 */
	public NewFundObj() {
		super();
	}

	/**
	 * Arguments are stored as given, with no trimming or null checks. Because all seven share the
	 * type String, swapping two of them still compiles and silently fills the wrong fields.
	 */
	public NewFundObj(String id, String name, String type, String rgbTime,
			String rgeTime, String buy, String ztsg) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.rgbTime = rgbTime;
		this.rgeTime = rgeTime;
		this.buy = buy;
		this.ztsg = ztsg;
	}

	public String getBuy() {
		return buy;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRgbTime() {
		return rgbTime;
	}

	public String getRgeTime() {
		return rgeTime;
	}

	public String getType() {
		return type;
	}

	public String getZtsg() {
		return ztsg;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRgbTime(String rgbTime) {
		this.rgbTime = rgbTime;
	}

	public void setRgeTime(String rgeTime) {
		this.rgeTime = rgeTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setZtsg(String ztsg) {
		this.ztsg = ztsg;
	}

	/**
	 * Built by concatenation, so a null field appears as the word null.
	 */
	@Override
	public String toString() {
		return "NewFundObj [id=" + id + ", name=" + name + ", type=" + type
				+ ", rgbTime=" + rgbTime + ", rgeTime=" + rgeTime + ", buy="
				+ buy + ", ztsg=" + ztsg + "]";
	}

}
