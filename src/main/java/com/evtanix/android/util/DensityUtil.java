/*
 * Converts dp values to pixels using the display density of the context's resources.
 */
package com.evtanix.android.util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public final class DensityUtil {

	/**
	 * dp 值换算为当前屏幕密度下的像素值（四舍五入）
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds the result: 3dp at density 1.5 is 4.5, giving 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
