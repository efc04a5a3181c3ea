/*
 * Holds one news item as public string fields with matching getters, setters and a toString for
 * logging. MyAccountOperations fills it from JSON, stores it by id and compares updateTime to
 * detect a changed item.
 */
package com.evtanix.android.manager;

public class MyAccountOperation {

	public String id;//id
	public String imgurl;//图片地址
	public String title;//标题
	public String content;//内容
	public String contentSub;//内容副标题
	public String jumpurl;//跳转地址
	/**
	 * MyAccountOperations compares this with equals against the stored copy, so any textual
	 * difference, even in formatting alone, counts as an update.
	 */
	public String updateTime;//上传时间
	/**
	 * All fields are public as well as having accessors, so other code can change them directly
	 * without going through the setters.
	 */
	public String isRead;//是否已读0：未读，1：已读
	public String getContent() {
		return content;
	}
	public String getContentSub() {
		return contentSub;
	}
	public String getId() {
		return id;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getIsRead() {
		return isRead;
	}
	public String getJumpurl() {
		return jumpurl;
	}
	public String getTitle() {
		return title;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentSub(String contentSub) {
		this.contentSub = contentSub;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	@Override
	public String toString() {
		// Built by string concatenation, so a null field shows as the word null instead of
		// throwing.
		return "HomePageNew [id=" + id + ", imgurl=" + imgurl + ", title="
				+ title + ", content=" + content + ", contentSub=" + contentSub
				+ ", jumpurl=" + jumpurl + ", updateTime=" + updateTime
				+ ", isRead=" + isRead + "]";
	}
	
}
