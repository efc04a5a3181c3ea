/*
 * Date helpers built on SimpleDateFormat. One method classifies a date against the start of today;
 * the others parse and reformat date strings by cloning a shared formatter and applying the
 * pattern they need.
 */
package com.evtanix.android.fundtrade.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 
 */
public final class DateUtil {

	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss", Locale.getDefault());


	/**
	 * 获取与当前日期间隔
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat") 
	public static int compareWithToday(Date date)
	{
		int mes= -1;

		try {

			Date dnow = new Date();
			// The pattern prints today's date with a literal 00:00:00 time, so parsing it back
			// gives the start of today in the default time zone.
			SimpleDateFormat formatnow = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			String sNow= formatnow.format(dnow);
			dnow = formatnow.parse(sNow);

			// The method returns 0 for any time from today's midnight on and 1 for up to 24 hours
			// before it; for example, yesterday 09:00 is 15 hours before and gives 1. It returns 2
			// for anything earlier, and a null date throws inside the try and leaves -1.
			long timeInterval = dnow.getTime()-date.getTime();
			if(timeInterval<=0){
				mes= 0;
			}else if((timeInterval>0)&&((dnow.getTime()-date.getTime())<=24*60*60*1000)){
				mes= 1;
			}else{
				mes= 2;
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

		return mes;
	}


	/**
	 * @return 当前时间
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 重新格式化日期时间
	 * 
	 * @param dateTime
	 *            日期时间
	 * @param srcPattern
	 *            原始格式
	 * @param destPattern
	 *            目标格式
	 * @return 重新格式化后的日期时间，出错时返回原始日期时间
	 */
	public static String reformatDate(String dateTime,
			String srcPattern,
			String destPattern) {
		String formattedTime = dateTime;
		// A null input gives an empty string. An unparseable input makes parseDate return null, so
		// formatDate yields --, while an invalid destPattern throws and the original text is
		// returned.
		if (dateTime == null) {
			formattedTime = "";
		} else {
			try {
				Date date = parseDate(dateTime,
						srcPattern);
				formattedTime = formatDate(
						date,
						destPattern);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return formattedTime;
	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            日期
	 * @param pattern
	 *            日期格式
	 * @return 字符串格式的时间
	 */
	private static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "--";
		} else {
			// Cloning keeps applyPattern from changing the shared dateTimeFormat.
			SimpleDateFormat df = (SimpleDateFormat) dateTimeFormat.clone();
			df.applyPattern(pattern);
			return df.format(date);
		}
	}

	/**
	 * 解析时间
	 * 
	 * @param dateTime
	 *            字符串格式的时间
	 * @return Date 时间
	 */
	public static Date parseDate(String dateTime, String pattern) {
		try {
			SimpleDateFormat df = (SimpleDateFormat) dateTimeFormat.clone();
			df.applyPattern(pattern);
			return df.parse(dateTime);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * date1 是否在 date2之后
	 * 
	 * @param date1
	 *            Date
	 * @param date2
	 *            Date
	 * @return
	 */
	public static boolean isAfter(Date date1, Date date2) {

		return date1.after(date2);
	}
	
	/**
	 * 讲20150502 这类的日期格式转成 2015-05-02 或则 2015/05/02
	 * @param input ：20150502
	 * @param output：yyyy-mm-dd 或则 yyyy/mm/dd
	 * @return 2015-05-02
	 */
	public static String convertCompactDate(String input,String output){
		String res = null;
	    try {
			Date date = parseDate(input,"yyyymmdd");
			res = formatDate(date,output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return res;
	}

}
