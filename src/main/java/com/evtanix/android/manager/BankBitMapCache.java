package com.evtanix.android.manager;

import com.evtanix.android.bank.R;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 
 * 类说明:银行相关界面的图片缓存管理。银行图标的资源名是 "b" 加银行代码（如 b03133616）
 */
public class BankBitMapCache {

	/**
	 * 银行代码 → 银行图标的资源 id（Integer）
	 */
	public static HashMap BANKRESMAP = null;

	/**
	 * Creates the shared static map on the first call and fills it from the drawables named
	 * "b" + bank code.
	 */
	public void init() {
		if (BANKRESMAP == null) {
			BANKRESMAP = new HashMap();
		}
		for (Field field : R.drawable.class.getFields()) {
			String name = field.getName();
			if (name.matches("b\\d+")) {
				try {
					BANKRESMAP.put(name.substring(1), Integer.valueOf(field.getInt(null)));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
