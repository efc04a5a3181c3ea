/*
 * Static helpers that decode a drawable resource and scale a bitmap.
 */
package com.evtanix.fund.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图的加载与缩放
 */
public final class BitmapUtil {

	/**
	 * 解码图片资源；资源不是位图或无法解码时返回 null
	 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 缩放到给定的高和宽
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int height, int width) {
		// createScaledBitmap takes width before height, hence the swapped order; filtering smooths
		// the scaled result.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
