/*
 * Vertical index bar of 27 labels: "热门" at the top, then A to Z. It maps the touch height to a
 * label and reports that label to a StringCallback. dispatchTouchEvent consumes every event,
 * reports only when the touched index changes and lies in range, and clears the selection on
 * release. onDraw greys the background while touched and draws each label centred in equal rows,
 * with the selected one blue and bold.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyLetterListView extends View {
	/**
	 * Starts as the shared static array. Because it is public, a caller can swap in other labels;
	 * touch mapping and drawing both use its length.
	 */
	public String[] letters = LETTERS;
	public static String[] LETTERS = new String[] { 
		"热门", "A", "B", "C", "D", "E", "F", "G", "H", 
		"I", "J", "K", "L", "M", "N", "O", "P", "Q", 
		"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * May be null; touches are then still consumed and the selection is not updated.
	 */
	StringCallback listener;
	int selectedIndex;
	Paint paint;
	boolean touching;
	boolean highlighted;

	public MyLetterListView(Context context) {
		super(context);
		this.selectedIndex = -1;
		this.paint = new Paint();
		this.touching = false;
		this.highlighted = false;
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.selectedIndex = -1;
		this.paint = new Paint();
		this.touching = false;
		this.highlighted = false;
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.selectedIndex = -1;
		this.paint = new Paint();
		this.touching = false;
		this.highlighted = false;
	}

	public final void setOnLetterTouchListener(
			StringCallback paramLetterTouchListener) {
		this.listener = paramLetterTouchListener;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelectedIndex = this.selectedIndex;
		StringCallback listener = this.listener;

		// Index is y over height times the label count. With height 540 and y 100: 100/540*27 = 5,
		// which is "E". A y above the view gives a negative index, which the range checks ignore.
		int index = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.touching = true;
			// Reporting only on change avoids repeat callbacks while the finger stays on one
			// label.
			if ((oldSelectedIndex != index) && (listener != null)
					&& (index >= 0) && (index < letters.length)) {
				listener.onResult(letters[index]);
				this.selectedIndex = index;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			this.touching = false;
			this.selectedIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if ((oldSelectedIndex != index) && (listener != null)
					&& (index >= 0) && (index < letters.length)) {
				listener.onResult(letters[index]);
				this.selectedIndex = index;
				invalidate();
			}
			break;
		}
		// Returning true for every event keeps MOVE and UP events coming to this view.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.touching) {
			canvas.drawColor(Color.rgb(169, 169, 169));
		}
		int height = getHeight();
		int width = getWidth();
		// Row height is effectively the integer quotient of height by label count; 540 / 27 gives
		// 20.
		int itemHeight = (int) (height / this.letters.length + 0.5D);
		float fontSize = this.getContext().getResources()
				.getDimension(2131165281);
		float fontSizeTop = this.getContext().getResources()
				.getDimension(2131165282);
		for (int index = 0; index < this.letters.length; index++) {
			this.paint.setColor(Color.rgb(50, 50, 50));
			// 锯齿
			this.paint.setAntiAlias(true);
			// The first label uses its own size resource.
			if (index == 0) {
				this.paint.setTextSize(fontSizeTop);
			} else {
				this.paint.setTextSize(fontSize);
			}
			if (index == this.selectedIndex) {
				this.paint.setColor(Color.parseColor("#3399ff"));
				this.paint.setFakeBoldText(true);
			}
			float x = width / 2 - this.paint.measureText(this.letters[index]) / 2.0F;
			// Text baseline sits at the bottom of its row: row 3 with 20-pixel rows draws at y 80.
			canvas.drawText(this.letters[index], x, itemHeight * index + itemHeight, this.paint);
			// Resetting clears the colour and bold setting so they do not leak into the next
			// label.
			this.paint.reset();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
