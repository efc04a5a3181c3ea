/*
 * Draws a 3-by-3 grid of bitmaps. A cell uses the selected bitmap when its 1-based number appears
 * in selectedPattern, and the normal bitmap otherwise. Both bitmaps are loaded once in the
 * constructor.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.fund.bitmap.BitmapUtil;

/**
 * 手势密码短view
 * 
 */
public class GesturePwdShortView extends View {
	private int gridSize = 3;
	private Paint paint = null;
	private String selectedPattern = "";
	private Bitmap selectedBitmap = null;
	private Bitmap normalBitmap = null;

	public GesturePwdShortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(255, 255, 255));
		if (selectedBitmap == null) {
			selectedBitmap = BitmapUtil.loadBitmap(getContext(), 2130837800);
		}
		if (normalBitmap == null) {
			normalBitmap = BitmapUtil.loadBitmap(getContext(), 2130837799);
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width and height are each split into thirds. With a 300-pixel width, cell i=5 is row 1,
		// column 2, drawn at x 200.
		int size = getWidth() / gridSize;
		int midSize = getHeight() / gridSize;

		Bitmap img = null;
		for (int i = 0; i < 9; i++) {
			int row = i / 3;
			int col = i % 3;
			// This is a character test on the digit i+1, so the pattern "157" lights cells 0, 4
			// and 6.
			if (selectedPattern.contains(i + 1 + "")) {
				img = selectedBitmap;
				canvas.drawBitmap(img, col * size, row * midSize, paint);
			} else {
				img = normalBitmap;
				canvas.drawBitmap(img, col * size, row * midSize, paint);
			}
		}
	}
}
