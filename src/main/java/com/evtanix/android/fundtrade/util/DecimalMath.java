package com.evtanix.android.fundtrade.util;

import java.math.BigDecimal;

/**
 * 基于 BigDecimal 的计算
 *
 */
final class DecimalMath {

	/**
	 * 如果 d 是 null 或者 "" , 就转为 "0"
	 * @param d
	 * @return
	 */
	private static String orZero(String d) {
		// A missing operand beside an operator therefore counts as 0.
		return d == null || "".equals(d) ? "0" : d;
	}

	/**
	 * 加
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static String add2(String d1, String d2) {
		d1 = orZero(d1);
		d2 = orZero(d2);
		// Non-numeric text makes the BigDecimal constructor throw NumberFormatException, which is
		// not caught here.
		BigDecimal bigDecimal1 = new BigDecimal(d1);
		BigDecimal bigDecimal2 = new BigDecimal(d2);
		// The result scale is the larger operand scale, so "1.50" plus "2" gives "3.50".
		return bigDecimal1.add(bigDecimal2).toString();
	}

	/**
	 * 减
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static String subtract2(String d1, String d2) {
		d1 = orZero(d1);
		d2 = orZero(d2);
		BigDecimal bigDecimal1 = new BigDecimal(d1);
		BigDecimal bigDecimal2 = new BigDecimal(d2);
		return bigDecimal1.subtract(bigDecimal2).toString();
	}

	/**
	 * 乘
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static String multiply2(String d1, String d2) {
		d1 = orZero(d1);
		d2 = orZero(d2);
		BigDecimal bigDecimal1 = new BigDecimal(d1);
		BigDecimal bigDecimal2 = new BigDecimal(d2);
		// Scales add, so "1.5" times "2.25" gives "3.375".
		return bigDecimal1.multiply(bigDecimal2).toString();
	}

	/**
	 * 除 保留四位小数，四舍五入 如果除数为0 则返回0 不返回INF
	 * 
	 * @param d1 被除数
	 * @param d2 除数
	 * @return
	 */
	public static String divide2(String d1, String d2) {
		d1 = orZero(d1);
		d2 = orZero(d2);
		// The zero check compares the numeric value, so any textual form of zero matches.
		if (new BigDecimal(d2).signum() == 0) {
			return "0";
		}
		BigDecimal bigDecimal1 = new BigDecimal(d1);
		BigDecimal bigDecimal2 = new BigDecimal(d2);
		// The result always has four decimals: 10/3 gives "3.3333" and 2/3 gives "0.6667".
		return bigDecimal1.divide(bigDecimal2, 4, BigDecimal.ROUND_HALF_UP).toString();

	}

}
