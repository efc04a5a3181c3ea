package com.evtanix.android.pushservice;

/**
 * An app using the push client: its app id, the user and tags it binds with, and the broadcast
 * action and receiver class (a PushCallbackReceiver) its messages and events are sent to.
 */
public class Client {

	private String appId;
	private String messageReceiverAction;
	private String messageReceiverName;
	private String uid;
	private String tags;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMessageReceiverAction() {
		return messageReceiverAction;
	}

	public void setMessageReceiverAction(String messageReceiverAction) {
		this.messageReceiverAction = messageReceiverAction;
	}

	public String getMessageReceiverName() {
		return messageReceiverName;
	}

	public void setMessageReceiverName(String messageReceiverName) {
		this.messageReceiverName = messageReceiverName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
