package com.evtanix.android.common.net;

import com.evtanix.android.common.util.HXDataOutputStream;

import java.io.IOException;

/**
 * Head of every push frame, both ways: six big-endian ints, LENGTH bytes in all (type, flag,
 * subtype, id, text length, data length). The text bytes and then the data bytes follow it.
 */
public class MiniDataHead {

	public static final int LENGTH = 24;

	private int type;
	private int flag;
	private int subtype;
	private int id;
	private int textLength;
	private int dataLength;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTextLength(int textLength) {
		this.textLength = textLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * Writes the head with packageId in the id field.
	 */
	public void write(HXDataOutputStream out, int packageId) {
		try {
			out.writeInt(type);
			out.writeInt(flag);
			out.writeInt(subtype);
			out.writeInt(packageId);
			out.writeInt(textLength);
			out.writeInt(dataLength);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
