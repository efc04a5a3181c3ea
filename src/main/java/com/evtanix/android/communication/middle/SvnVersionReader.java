/*
 * Reads build properties from svnver.properties, opened through FileUtil. The file is loaded on
 * the first getProperty call and the parsed Properties are cached for later keys.
 */
package com.evtanix.android.communication.middle;

import android.content.Context;

import java.util.Properties;
import com.evtanix.fund.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取当前版本的SVN版本号
 */
public final class SvnVersionReader {
	private Properties properties;
	private Context context;

	public SvnVersionReader(Context c) {
		this.context = c;
	}
	
	/**
	 * 读取SVN属性值
	 * @param key 属性名
	 * @return 属性值
	 */
	public final String getProperty(String key) {
		// When the file is absent the cache stays null, so each call tries to open it again. An
		// IOException returns null without caching anything.
		if (this.properties == null) {
			try {
				InputStream ins = FileUtil.openFile(context,
						"svnver.properties");
				Properties loaded = null;
				if (ins != null) {
					try {
						loaded = new Properties();
						InputStreamReader reader = new InputStreamReader(ins,
								"UTF-8");
						loaded.load(reader);
					} finally {
						// The stream is closed even when load throws.
						ins.close();
					}
				}
				this.properties = loaded;
			} catch (IOException e) {
				return null;
			}
		}

		// 属性文件不存在
		if (this.properties == null) {
			return null;
		}

		return this.properties.getProperty(key);		
	}
}
