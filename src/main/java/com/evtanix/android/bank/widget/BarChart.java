/*
 * Draws a centred bar chart: each value becomes a column that rises above a middle baseline when
 * positive and drops below it when zero or negative, with its raw number printed at the bar's tip.
 * setData scales the values by the largest magnitude, builds the paints and requests a redraw, and
 * onDraw turns those scaled values into pixel heights. A label row and a three-item legend are
 * drawn beneath the bars. Nothing is drawn until setData has supplied a non-empty array.
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.util.DensityUtil;

public class BarChart extends View {

	/**
	 * All four paints stay null until setData calls initPaints with data present, so onDraw may
	 * only use them after setData.
	 */
	private Paint barPaint = null;
	private Paint labelPaint = null;
	private Paint redPaint = null;
	private Paint greenPaint = null;

	/**
	 * Each entry is the raw value divided by the largest absolute value, so it lies in -1..1; the
	 * raw values array is kept for the printed numbers.
	 */
	private float[] normalizedValues = null;
	private String[] labels = null;
	private float[] values = null;
	
	private int viewWidth = 0;
	private int viewHeight = 0;

	public BarChart(Context context) {
		super(context);
		initPaints();
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private void initPaints() {
		// The constructors call this before any data exists, so it returns at once there; the
		// paints are really built on the first setData call and rebuilt on each later one.
		if (normalizedValues == null || normalizedValues.length == 0) {
			return;
		}
		final BlurMaskFilter blurMaskFilter = new BlurMaskFilter(1f,
				BlurMaskFilter.Blur.INNER);
		barPaint = new Paint();
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setStrokeWidth(4.0f);
		barPaint.setMaskFilter(blurMaskFilter);

		redPaint = new Paint();
		redPaint.setColor(-1950617);
		redPaint.setAntiAlias(true);
		redPaint.setStyle(Paint.Style.FILL);
		redPaint.setTextSize(DensityUtil.dipToPx(getContext(), 12.0f));

		greenPaint = new Paint();
		greenPaint.setColor(-14171492);
		greenPaint.setAntiAlias(true);
		greenPaint.setStyle(Paint.Style.FILL);
		greenPaint.setTextSize(DensityUtil.dipToPx(getContext(), 12.0f));

		labelPaint = new Paint();
		labelPaint.setColor(-13487566);
		labelPaint.setAntiAlias(true);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setTextSize(DensityUtil.dipToPx(getContext(), 12.0f));

	}

	/**
	 * values must hold at least one element because values[0] seeds the maximum. For {2, -4, 1}
	 * the maximum magnitude is 4, giving normalized values {0.5, -1, 0.25}. labels is stored as
	 * given and drawn in its own loop.
	 */
	public final void setData(float[] values, String[] labels) {
		this.values = values;
		this.labels = labels;

		// normalize values
		float max = Math.abs(values[0]);
		for (int i = 0; i < values.length; i++) {
			if (Math.abs(values[i]) > max) {
				max = Math.abs(values[i]);
			}
		}

		float[] normalizedValues = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			// When every value is zero the maximum is zero, so each bar gets 0 instead of a
			// division by zero.
			normalizedValues[i] = max == 0 ? 0 : values[i] / max;
		}

		this.normalizedValues = normalizedValues;

		// The paints depend on normalizedValues being set, so this call must follow the assignment
		// above and come before invalidate triggers onDraw.
		initPaints();

		invalidate();
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		if (normalizedValues == null || normalizedValues.length == 0) {
			return;
		}
		
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		int padding  = DensityUtil.dipToPx(getContext(), 10.0f);
		int fontSize = DensityUtil.dipToPx(getContext(), 12.0f);
		int columnWidth = DensityUtil.dipToPx(getContext(), 55.0f);
		// Starting half the view width minus two and a half columns centres a run of five columns;
		// more values extend further to the right.
		int left        = (int) (viewWidth / 2 - 2.5  * columnWidth);
		// y0 is the baseline in the middle of the area above the three-padding label strip, and y
		// is half of that distance, the length of a full-scale bar. With a height of 400 px and
		// padding of 20 px, y0 is 170 and y is 85, so a value of 0.5 gives a bar from 127.5 down
		// to 170.
		int y0          = (viewHeight - padding * 3) / 2;
		int y           = (viewHeight - padding * 3) / 2 / 2;
		
		for (int i = 0; i < normalizedValues.length; i++) {
			int right = left + columnWidth;
			// Only strictly positive values go up in the red style; zero and negative values take
			// the green branch below the baseline.
			if (normalizedValues[i] > 0) {
				barPaint.setColor(-1950617);
				// Bars shorter than one pixel are drawn as a one-pixel strip so that tiny or zero
				// values stay visible.
				if (Math.abs(normalizedValues[i] * y) <= 1) {
					canvas.drawRect(left, y0 - 1, right, y0, barPaint);
					canvas.drawText(values[i] + "", left + 2, y0 - 1 - fontSize, redPaint);
				} else {
					canvas.drawRect(left, y0 - normalizedValues[i] * y, right, y0, barPaint);
					canvas.drawText(values[i] + "", left + 2, y0 - normalizedValues[i] * y - fontSize, redPaint);
				}
			} else {
				barPaint.setColor(-14171492);
				if (Math.abs(normalizedValues[i] * y) <= 1) {
					canvas.drawRect(left, y0, right, y0 + 1, barPaint);
					canvas.drawText(values[i] + "", left + 2, y0 + 1 + fontSize, greenPaint);
				} else {
					// A negative normalized value makes y0 - value * y larger than y0, so this
					// rectangle extends downward from the baseline.
					canvas.drawRect(left, y0, right, y0 - normalizedValues[i] * y, barPaint);
					canvas.drawText(values[i] + "", left + 2, y0 - normalizedValues[i] * y + fontSize, greenPaint);
				}
			}
			left += columnWidth;
		}
		
		// Resets left to the first column so the labels and legend line up under the bars.
		left = (int)(viewWidth / 2 - 2.5  * columnWidth);
		for (int i = 0; i < labels.length; i++) {
			canvas.drawText(labels[i] + "", left + columnWidth * i, viewHeight - padding * 3, labelPaint);
		}
		
		// The legend row sits one padding above the bottom edge, with markers at columns zero and
		// two and the unit caption at column four.
		canvas.drawCircle(left, viewHeight - padding, 5, redPaint);
		canvas.drawText("净申购", left + 4, viewHeight - padding + 4, labelPaint);
		
		
		canvas.drawCircle(left + columnWidth * 2, viewHeight - padding, 4, greenPaint);
		canvas.drawText("净赎回", left + columnWidth * 2 + 4, viewHeight - padding + 4, labelPaint);
		
		canvas.drawText("单位（万元）", left + columnWidth * 4, viewHeight - padding + 4, labelPaint);
	}

}
