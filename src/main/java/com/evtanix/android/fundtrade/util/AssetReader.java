package com.evtanix.android.fundtrade.util;

import android.content.Context;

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
				// The buffer is sized from available() and filled by a single read call.
				int size = is.available();
				if (size > 0) {
					buffer = new byte[size];
					is.read(buffer);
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
		// Null when the asset cannot be opened or reports zero bytes.
		return buffer;
	}
}
