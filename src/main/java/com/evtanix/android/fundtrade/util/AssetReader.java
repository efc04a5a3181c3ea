/*
 * Reads a whole file from the app's assets into a byte array. It returns null when the asset
 * cannot be opened or read, or when it is empty.
 */
package com.evtanix.android.fundtrade.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetReader {
	
	/**
	 * 读取assets下的文件
	 * 
	 * @param context
	 * @param filePath
	 * @return 内容
	 */
	public static byte[] readAssetBytes(Context context, String filePath) {
		byte[] buffer = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
			if(is != null){
				// The stream is read in chunks until end of stream.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int n;
				while ((n = is.read(chunk)) != -1) {
					out.write(chunk, 0, n);
				}
				// An empty asset gives null rather than a zero-length array, so callers see the
				// same result as for a read error.
				if (out.size() > 0) {
					buffer = out.toByteArray();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}
}
