package com.evtanix.android.common.net;

/**
 * One frame received from the push server: the head's fields, its text and its data. A reply
 * carries the type, subtype and id of the request it answers; a pushed message has type
 * TYPE_PUSH_MESSAGE and the message JSON as text.
 */
public class StuffBaseStruct {

	public static final int TYPE_PUSH_MESSAGE = 0x00050000;

	int type;
	int flag;
	int subtype;
	int id;
	String text;
	byte[] data;

	public int getType() {
		return type;
	}

	public int getFlag() {
		return flag;
	}

	public int getSubtype() {
		return subtype;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public byte[] getData() {
		return data;
	}
}
