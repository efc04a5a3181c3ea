/*
 * Holds twelve string fields for one notice as a plain mutable bean with getter and setter pairs.
 * A toString lists all twelve for logging, and the class has no other logic.
 */
package com.evtanix.android.manager;

public class Notice {
	private String id;
	private String allow;
	private String rule;
	/**
	 * Every field, including count, is a String, and nothing here parses or checks it, so any
	 * conversion and its failure handling sit with the caller.
	 */
	private String count;
	private String filter;
	private String param;
	private String title;
	private String content;
	/**
	 * The left and right label fields and their url fields are independent, and nothing here ties
	 * a label to its url or requires both to be set.
	 */
	private String leftbtn;
	private String lefturl;
	private String rightbtn;
	private String righturl;
	public String getAllow() {
		return allow;
	}
	public String getContent() {
		return content;
	}
	public String getCount() {
		return count;
	}
	public String getFilter() {
		return filter;
	}
	public String getId() {
		return id;
	}
	public String getLeftbtn() {
		return leftbtn;
	}
	public String getLefturl() {
		return lefturl;
	}
	public String getParam() {
		return param;
	}
	public String getRightbtn() {
		return rightbtn;
	}
	public String getRighturl() {
		return righturl;
	}
	public String getRule() {
		return rule;
	}
	public String getTitle() {
		return title;
	}
	public void setAllow(String allow) {
		this.allow = allow;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLeftbtn(String leftbtn) {
		this.leftbtn = leftbtn;
	}
	public void setLefturl(String lefturl) {
		this.lefturl = lefturl;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public void setRightbtn(String rightbtn) {
		this.rightbtn = rightbtn;
	}
	public void setRighturl(String righturl) {
		this.righturl = righturl;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Built by string concatenation, so a null field shows as the word null rather than throwing,
	 * and every one of the twelve fields is included.
	 */
	@Override
	public String toString() {
		return "Notice [id=" + id + ", allow=" + allow + ", rule=" + rule
				+ ", count=" + count + ", filter=" + filter + ", param="
				+ param + ", title=" + title + ", content=" + content
				+ ", leftbtn=" + leftbtn + ", lefturl=" + lefturl
				+ ", rightbtn=" + rightbtn + ", righturl=" + righturl + "]";
	}
	
	
}
