package com.evtanix.android.common.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a frame (MiniDataHead, text in UTF-8, data) into a StuffBaseStruct. A reply to a request
 * in the manager's check list takes that request off the list.
 */
public class ReceiveDataParser {

	private final ConnectionManager manager;

	public ReceiveDataParser(ConnectionManager manager) {
		this.manager = manager;
	}

	public StuffBaseStruct parse(byte[] data, int offset, int length) {
		StuffBaseStruct struct = new StuffBaseStruct();
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
			struct.type = in.readInt();
			struct.flag = in.readInt();
			struct.subtype = in.readInt();
			struct.id = in.readInt();
			byte[] text = new byte[in.readInt()];
			struct.data = new byte[in.readInt()];
			in.readFully(text);
			in.readFully(struct.data);
			if (text.length > 0) {
				struct.text = new String(text, "UTF-8");
			}
		} catch (IOException e) {
			return null;
		}
		if (struct.type != StuffBaseStruct.TYPE_PUSH_MESSAGE
				&& manager.isInPackageCheckList(struct.id)) {
			manager.delRequestInfoInPackageCheckList(struct.id);
		}
		return struct;
	}
}
