package com.evtanix.android.common.util;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Output stream the push frames are written with: ints big-endian, as DataOutputStream writes
 * them (see common.net.MiniDataHead).
 */
public class HXDataOutputStream extends DataOutputStream {

	public HXDataOutputStream(OutputStream out) {
		super(out);
	}
}
