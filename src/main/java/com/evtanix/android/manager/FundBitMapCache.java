/*
 * Lazily creates one static map shared by all instances; init never replaces an existing map.
 */
package com.evtanix.android.manager;

import android.content.Context;

import java.util.HashMap;

/**
 * 
 * 类说明:基金相关界面的图片缓存管理
 */
public class FundBitMapCache {

	/**
	 * 当前解析后的图片缓存
	 */
	public static HashMap FundRESMAP = null;

	public void init(Context context) {

		if (FundRESMAP == null) {
			FundRESMAP = new HashMap();
		}
		FundRESMAP.size();
	}

}
