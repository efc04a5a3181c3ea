/*
 * setImage always calls release first, so the view holds at most one bitmap that it decoded
 * itself.
 */
package com.evtanix.fund.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自己解码并持有图片的 ImageView，release() 时释放图片占用的内存
 */
public class HexinFundImageView extends ImageView {

	/** setImage 解码出的位图，release 时回收 */
	private Bitmap bitmap = null;

	public HexinFundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示图片资源，先释放之前显示的图片
	 */
	public void setImage(int resId) {
		release();
		bitmap = BitmapUtil.loadBitmap(getContext(), resId);
		setImageBitmap(bitmap);
	}

	/**
	 * 清除图片和背景，回收 setImage 解码的位图
	 */
	@SuppressWarnings("deprecation")
	public void release() {
		// Clearing the drawable first means the view no longer draws the bitmap once it is
		// recycled.
		setImageDrawable(null);
		setBackgroundDrawable(null);
		// A null decode result, or a bitmap that is already recycled, is skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
