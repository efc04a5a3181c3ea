/*
 * Tracks a finger drawing a path through PatternPoint targets and draws the connecting lines into
 * an off-screen bitmap, which onDraw copies to the screen. Touching a point or sliding onto one
 * selects it and appends its index to pattern; each newly reached point is joined to the previous
 * one by a Pair in connections. On release, the digits are compared with correctPattern. A match
 * clears the path at once, while a mismatch draws it in red, marks its points as errors and
 * schedules a ResetTask to clear the same state after 500 ms.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class PatternLockView extends View {

	private Bitmap bitmap;
	private Canvas canvas;
	private Paint linePaint = new Paint();
	/**
	 * Hit targets, checked in list order by findPointAt, where the first whose bounds contain the
	 * touch wins; with an empty list no touch selects anything.
	 */
	List points = new ArrayList();

	
	/**
	 * Segments as Pair(from, to) of PatternPoint, drawn again on every move and cleared on reset.
	 */
	List connections = new ArrayList();
	private int downX;
	private int downY;
	private Timer resetTimer;
	private PatternCallback listener;
	Handler handler;
	
	private String correctPattern;

	/**
	 * Indices of the selected points in touch order; for example, touching points 0, 4 and 8 gives
	 * "048", which is compared as a string.
	 */
	StringBuilder pattern = new StringBuilder();

	public PatternLockView(Context context) {
		super(context);
	}

	public PatternLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The bounds are half-open: a touch at x == leftX hits but x == rightX does not, so two points
	 * that touch edges never both match.
	 */
	private PatternPoint findPointAt(int x, int y) {
		for (Iterator iterator = points.iterator(); iterator.hasNext();) {
			PatternPoint point = (PatternPoint) iterator.next();
			if (x >= point.getLeftX() && x < point.getRightX()) {
				if (y >= point.getTopY() && y < point.getBottomY()) {
					return point;
				}
			}
		}

		return null;
	}

	final void drawConnections() {

		// Clearing the whole bitmap first also erases the line to the finger drawn on the previous
		// move event.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		linePaint.setColor(Color.argb(0x7f, 0xff, 0xff, 0xff));

		for (Iterator iterator = connections.iterator(); iterator.hasNext();) {
			Pair connection = (Pair) iterator.next();
			canvas.drawLine(((PatternPoint)connection.first).getCenterX(), ((PatternPoint)connection.first).getCenterY(),
					((PatternPoint)connection.second).getCenterX(), ((PatternPoint)connection.second).getCenterY(), linePaint);
		}
	}

	
	/**
	 * The last point joined into the path, or null until the finger reaches a point; each
	 * ACTION_DOWN sets it again.
	 */
	private PatternPoint currentPoint;

	private void drawErrorConnections() {

		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		linePaint.setColor(Color.argb(0xc8, 0xff, 0x44, 0x33));

		for (Iterator iterator = connections.iterator(); iterator.hasNext();) {
			Pair connection = (Pair) iterator.next();
			canvas.drawLine(((PatternPoint)connection.first).getCenterX(), ((PatternPoint)connection.first).getCenterY(),
					((PatternPoint)connection.second).getCenterX(), ((PatternPoint)connection.second).getCenterY(), linePaint);
			((PatternPoint)connection.first).highlight();
			((PatternPoint)connection.second).highlight();
		}

	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops a pending reset from running after the view leaves the window; the next
		// mismatch creates a new Timer.
		if (resetTimer != null) {
			resetTimer.cancel();
			resetTimer = null;
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {

		// The bitmap is 480 x 854 dp converted to pixels, not the view's size, and the drawing
		// canvas exists only after this first draw, which move and release handling rely on.
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(DensityUtil.dipToPx(getContext(), 480.0f), DensityUtil.dipToPx(getContext(), 854.0f), Bitmap.Config.ARGB_4444);
			this.canvas = new Canvas(bitmap);
		}

		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		PatternPoint point;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();

			currentPoint = findPointAt(downX, downY);
			if (currentPoint != null) {
				currentPoint.setSelected(true);
				pattern.append(currentPoint.getIndex());
			}
			invalidate();

			break;

		case MotionEvent.ACTION_UP:

			// A release with no point selected changes nothing.
			if (!"".equals(pattern.toString())) {
				if (correctPattern.equals(pattern.toString())) {

					// reset
					pattern = new StringBuilder();
					connections.clear();
					drawConnections();
					for (Iterator iterator = points.iterator(); iterator.hasNext(); ((PatternPoint)iterator.next()).setSelected(false))
						;
					invalidate();}else
					{
						// reset after error
						drawErrorConnections();
						// One timer is reused across mismatches, and each mismatch schedules its
						// own ResetTask.
						if (resetTimer == null) {
							resetTimer = new Timer();
						}
						resetTimer.schedule(new ResetTask(this), 500);
					}	
			}

			break;

		case MotionEvent.ACTION_MOVE:

			drawConnections();
			point = findPointAt((int) event.getX(), (int) event.getY());

			// Having no current point and no point under the finger leaves only the cleared
			// redraw, without invalidating.
			if (currentPoint == null && point == null) {	//在点外面进行滑动
				break;
			}

			if (currentPoint == null) {	//从点外面开始滑动
				currentPoint = point;
				currentPoint.setSelected(true);
				
				pattern.append(currentPoint.getIndex());
			}

			// A point joins the path only once; when the finger is over an already selected point,
			// the current one included, only the line to the finger is drawn.
			if (point != null && !currentPoint.equals(point) && !point.isSelected()) {
				linePaint.setColor(Color.argb(0x7f, 0xff, 0xff, 0xff));
				canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), point.getCenterX(), point.getCenterY(), linePaint);
				point.setSelected(true);

				Pair connection = new Pair(currentPoint, point);
				connections.add(connection);
				currentPoint = point;
				pattern.append(currentPoint.getIndex());
			} else {
				linePaint.setColor(Color.argb(0x7f, 0xff, 0xff, 0xff));
				
				canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), linePaint);
			}

			invalidate();
			break;

		default:
			break;

		}

		// Returning true for every action, including the ones ignored above, keeps the later move
		// and up events coming to this view.
		return true;
	}
}
