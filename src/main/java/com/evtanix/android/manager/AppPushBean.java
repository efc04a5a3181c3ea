/*
 * Plain holder for one push message, filled from the push JSON and stored in the financing table
 * under id. The id field carries the fixed app id, while pushId is the per-message value compared
 * to decide whether a push was already shown.
 */
package com.evtanix.android.manager;

/**
 * app 推送信息展示bean
 */
public class AppPushBean {
	/**
	 * 推送消息的标题
	 */
	public String title;
	/**
	 * 推送消息的内容
	 */
	public String content;
	/**
	 * 推送消息的动作，跳哪里
	 */
	public String action;
	/**
	 * 推送	消息的id
	 */
	public String pushId;

	/**
	 * 推送appid
	 */
	public String id;

	/**
	 * 统计id
	 */
	public String statId;

	public String getAction() {
		return action;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getPushId() {
		return pushId;
	}

	public String getStatId() {
		return statId;
	}

	public String getTitle() {
		return title;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public void setStatId(String statId) {
		this.statId = statId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
