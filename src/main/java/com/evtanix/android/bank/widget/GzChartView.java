/*
 * Draws an intraday line chart of valuation points on a white canvas, with a dashed four-by-four
 * grid, time labels along the bottom, price labels on the left and percent-change labels on the
 * right. The list-taking constructor turns maps into GzChartPoint objects and works out basePrice,
 * the extremes, halfRange and percentRange once. onDraw recomputes the layout from the view size
 * on every pass and maps each value to a y with priceToY. onTouchEvent only records the last touch
 * and requests a redraw; onDraw then clamps that touch into the plotted area, draws a vertical
 * cursor and prints the readout for the point under it, or for the last point when there is no
 * usable touch.
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GzChartView extends View {
    
    /**
     * Labels for the five vertical grid positions 0 to 4. onDraw indexes this array with its loop
     * counter, so it must keep exactly five entries.
     */
    private static final String[] timeLabels = { "09:30", "10:30", "11:30", "14:00", "15:00" };
    
    /**
     * Holds the GzChartPoint objects built by convertToPoints. It is null for an XML-built view or
     * after clearData, and in that case onDraw stops after drawing the grid and labels.
     */
    private List dataList = null;

    private float bottomY = 0f;

    private float xStep = 0f;

    private float yStep = 0f;

    private float leftPadding = 0f;

    private float chartWidth = 0f;

    private float chartHeight = 0f;

    private double maxPrice = 0d;
    
    private double minPrice = 0d;
    
    /**
     * One grid band in value units. The chart spans from basePrice minus two bands at the bottom
     * border to basePrice plus two bands at the top border.
     */
    private double halfRange = 0d;
    
    /**
     * One grid band in percent, used only for the right-hand labels.
     */
    private double percentRange = 0d;
    
    private double basePrice = 0d;

    private Paint textPaint = null;

    private Paint gridPaint = null;

    private Paint cursorPaint = null;

    private Paint linePaint = null;

    private Paint fillPaint = null;
    
    private Paint dashPaint = null;
    
    /**
     * Last touch position in view pixels. A value of 0 means no touch yet, and onDraw treats a
     * zero coordinate as no cursor.
     */
    private float touchX = 0f;

    private float touchY = 0f;

    public GzChartView(Context context, List dataList) {
        super(context);
        this.initPaints();
        // Each input element must be a Map whose "time", "gz" and "income" entries are Strings.
        this.dataList = convertToPoints(dataList); 
        // With no points the derived fields stay 0, and onDraw later draws only the grid.
        if (this.dataList == null || this.dataList.size() == 0) {
            Log.e("GzChartView", "GZChartView initData list is null");
            return;
        }
        // The extremes come from each point's x field, while basePrice is the y field of the first
        // point.
        this.maxPrice = maxPrice(this.dataList);
        this.minPrice = minPrice(this.dataList);
        this.basePrice = ((GzChartPoint)this.dataList.get(0)).y;
        // halfRange is half of whichever extreme lies farther from basePrice, so that extreme
        // lands exactly on the top or bottom border. Example: base 1.00, max 1.04 and min 0.98
        // give d2 0.02 and d3 0.01, so halfRange is 0.02 and the axis runs from 0.96 to 1.04.
        double d2 = Math.abs((maxPrice - basePrice) / 2d);
        double d3 = Math.abs((minPrice - basePrice) / 2d);
        halfRange = d2 > d3 ? d2 : d3;
        // Works the same way in relative terms. With the numbers above, d4 is 0.04 and d5 is 0.02,
        // so percentRange becomes 0.04 / 2 * 100 = 2, and the right labels read -4.00% to 4.00%.
        double d4 = Math.abs((maxPrice - basePrice) / basePrice);
        double d5 = Math.abs((minPrice - basePrice) / basePrice);
        percentRange = d4 > d5 ? d4 : d5;
        percentRange = (percentRange / 2d) * 100d;
    }

    /**
     * Used for XML inflation: the paints are set up but no data is loaded, so the view shows only
     * the grid, with labels computed from zero values.
     */
    public GzChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }
    
    /**
     * Creates the six paints once so that onDraw does not allocate them. onDraw still changes
     * textPaint's size and gives fillPaint a new gradient shader on each pass.
     */
    private void initPaints() {
        this.textPaint = new Paint();
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(13f);
        this.gridPaint = new Paint();
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(Color.rgb(198, 188, 188));
        this.cursorPaint = new Paint();
        this.cursorPaint.setStyle(Paint.Style.STROKE);
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setColor(-13487566);
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.rgb(70, 153, 221));
        this.linePaint.setStrokeWidth(2f);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(Color.argb(85, 70, 153, 221));
        this.fillPaint.setStrokeWidth(2f);
        this.dashPaint = new Paint();
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setColor(Color.argb(40, 153, 153, 153));
        // Dash pattern of 5 px on and 5 px off for the inner grid lines.
        PathEffect e = new DashPathEffect(new float[] {5f, 5f, 5f, 5f}, 0f);
        this.dashPaint.setPathEffect(e);
        this.dashPaint.setStrokeWidth(1.2f);
    }
    
    /**
     * Maps a value linearly to a canvas y: basePrice - 2*halfRange sits at bottomY and basePrice +
     * 2*halfRange at bottomY - 4*yStep, the top border. Example: base 1.00, halfRange 0.01 and
     * value 1.01 give t = 0.03 / 0.04 = 0.75 and y = bottomY - 3*yStep. It relies on bottomY and
     * yStep having been set by onDraw in the same pass.
     */
    private float priceToY(double value, double h, double l) {
        // When the high and low passed in are equal, the value is pinned to the bottom line
        // without any scaling.
        if (h == l) {
            return bottomY;
        }
        double t = (value - (basePrice - halfRange * 2d))
            / (halfRange * 4d);
        float y = (float) (bottomY - t * (yStep * 4));
        return y;
    }

    private List convertToPoints(List list) {
        List result = new ArrayList();
        GzChartPoint p = null;
        // A "gz" or "income" string that raises NumberFormatException becomes 0 through
        // parseDoubleOrZero. The raw "time" string is kept as the label.
        for (Map item : (List<Map>) list) {
            p = new GzChartPoint(this);
            p.label = (String) item.get("time");
            p.x = parseDoubleOrZero((String) item.get("gz"));
            p.y = parseDoubleOrZero((String) item.get("income"));
            result.add(p);
        }
        return result;
    }

    /**
     * Returns the largest x among the points. The list must not be empty, because the scan starts
     * from element 0.
     */
    private static double maxPrice(List list) {
        double maxPrice = ((GzChartPoint)list.get(0)).x;
        for (GzChartPoint p : (List<GzChartPoint>)list) {
            double value = p.x;
            if (value > maxPrice) {
                maxPrice = value;
            }
        }
        return maxPrice;
    }

    /**
     * Returns the smallest x, starting from element 0 in the same way. Together with maxPrice it
     * decides halfRange and percentRange.
     */
    private static double minPrice(List list) {
        double minPrice = ((GzChartPoint)list.get(0)).x;
        for (GzChartPoint p : (List<GzChartPoint>)list) {
            double value = p.x;
            if (value < minPrice) {
                minPrice = value;
            }
        }
        return minPrice;
    }
    
    /**
     * Returns 0 instead of throwing when parsing raises NumberFormatException, so one bad entry is
     * plotted at 0 rather than stopping the chart.
     */
    private static double parseDoubleOrZero(String value) {
        double returnValue = 0d;
        try {
            returnValue = Double.parseDouble(value);
        } catch (NumberFormatException ignoreException) {
        }
        return returnValue;
    }
    
    /**
     * Always formats with four decimals, so 1.2 becomes "1.2000". Used for the left-hand value
     * labels.
     */
    private static String formatFourDecimals(double value) {
        NumberFormat format = new DecimalFormat("0.0000");
        return format.format(value);
    }

    /**
     * Always formats with two decimals, so 2 becomes "2.00". Used for percent values.
     */
    private static String formatTwoDecimals(double value) {
        NumberFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    /**
     * Builds the one-line readout: the raw x value, its change from basePrice in percent, and the
     * time. A label of four or more characters is rebuilt from its first four, so "0930" becomes
     * "09:30"; shorter labels are shown as given. Example: x 1.02 with basePrice 1.00 gives a
     * percent of "2.00".
     */
    private String buildInfoText(GzChartPoint p) {
        String label = "";
        if (p.label.length() >= 4) {
            label = p.label.substring(0, 2)
                + ":" + p.label.substring(2, 4);
        } else {
            label = p.label;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("实时估值： ")
            .append(p.x)
            .append("（")
            .append(formatTwoDecimals((p.x - basePrice) / basePrice * 100d))
            .append("%）      ")
            .append("时间：")
            .append(label);
        return builder.toString();
    }

    /**
     * Stores the coordinates of every event, whatever its action, and requests a redraw. Returning
     * true keeps the later move events of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        this.touchX = x;
        this.touchY = y;
        postInvalidate();
        return true;
    }

    /**
     * Empties the point list and drops it, so the next draw shows only the grid.
     */
    public final void clearData() {
        if (this.dataList != null) {
            this.dataList.clear();
            this.dataList = null;
        }
    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(Color.WHITE);
        // The layout is recomputed from the current size on every draw. The left margin is 35 dp,
        // and chart width = width - 70 dp leaves 35 dp on the right for labels. The bottom line
        // sits 15 dp above the bottom edge to leave room for time labels, and chart height =
        // height - 40 dp.
        this.leftPadding = DensityUtil.dipToPx(
            this.getContext(), 35.0F);
        this.bottomY = this.getHeight() -
            DensityUtil.dipToPx(this.getContext(), 15.0F);
        // The gradient runs from the top of the view down to bottomY. It fades the fill under the
        // line from translucent blue to white.
        this.fillPaint.setShader(new LinearGradient(0, 0, 0, bottomY, Color.argb(85,
            70, 153, 221), Color.WHITE, Shader.TileMode.MIRROR));
        this.chartWidth = this.getWidth() -
            DensityUtil.dipToPx(this.getContext(), 70.0F);
        this.chartHeight = this.getHeight() -
            DensityUtil.dipToPx(this.getContext(), 40.0F);
        // Both axes are split into four equal bands. priceToY and both label loops depend on this
        // count of four.
        this.xStep = this.chartWidth / 4f;
        this.yStep = this.chartHeight / 4f;
        canvas.drawLine(leftPadding, bottomY,
            leftPadding + chartWidth, bottomY, gridPaint);
        canvas.drawLine(leftPadding, bottomY, leftPadding, bottomY
            - chartHeight, gridPaint);
        canvas.drawLine(leftPadding, bottomY - chartHeight, leftPadding
            + chartWidth, bottomY - chartHeight, gridPaint);
        canvas.drawLine(leftPadding + chartWidth, bottomY, leftPadding
            + chartWidth, bottomY - chartHeight, gridPaint);
        Path g = new Path();
        // Vertical pass: dashed lines at the three inner positions and a time label at all five.
        // The first label starts at the left border, the last ends at the right border by
        // subtracting the width of "09:30", and the middle ones are centred on their line.
        for (int i = 0; i <= 4; i++) {
            if (i != 0 && i != 4) {
                g.moveTo(leftPadding + i * xStep, bottomY);
                g.lineTo(leftPadding + i * xStep, bottomY - 4 * yStep);
                canvas.drawPath(g, dashPaint);
            }
            textPaint.setTextSize(DensityUtil.dipToPx(getContext(),
                11f));
            float textSize = textPaint.measureText("09:30");
            if (i == 0) {
                canvas.drawText(timeLabels[i],
                    leftPadding, bottomY + DensityUtil.dipToPx(
                        getContext(), 15.0F), textPaint);
            } else if (i == 4) {
                canvas.drawText(timeLabels[i],
                    leftPadding + i * xStep - textSize,
                    bottomY + DensityUtil.dipToPx(getContext(),
                        15.0F), textPaint);
            } else {
                canvas.drawText(timeLabels[i],
                    leftPadding + i * xStep - textSize / 2f,
                    bottomY + DensityUtil.dipToPx(getContext(),
                        15.0F), textPaint);
            }
        }

        g = new Path();
        // Horizontal pass: level i shows basePrice + (i - 2) * halfRange on the left and (i - 2) *
        // percentRange on the right, matching priceToY, so level 2 is basePrice and 0%. With base
        // 1.00 and halfRange 0.02 the five values run from 0.9600 to 1.0400.
        for (int i = 0; i <= 4; i++) {
            if (i != 0 && i != 4) {
                g.moveTo(leftPadding, bottomY - i * yStep);
                g.lineTo(leftPadding + chartWidth, bottomY - i * yStep);
                canvas.drawPath(g, dashPaint);
            }
            textPaint.setTextSize(DensityUtil.dipToPx(getContext(),
                10f));
            if (i == 0) {
                canvas.drawText(
                        String.valueOf(formatFourDecimals(
                                (basePrice + (-2d * halfRange) + (i * halfRange)))),
                                2.0f,
                                bottomY,
                                textPaint);
                canvas.drawText(
                        String.valueOf(formatTwoDecimals(
                                (-2d * percentRange) + (i * percentRange))) + "%",
                                leftPadding + chartWidth + 2.0f,
                                bottomY,
                                textPaint);
            } else {
                // The top labels are moved 10 px down so they stay inside the view. The inner
                // labels are moved 5 px down to sit roughly centred on their line.
                if (i == 4) {
                    canvas.drawText(
                        String.valueOf(formatFourDecimals(
                                (basePrice + (-2d * halfRange) + (i * halfRange)))),
                        2.0f, bottomY - i * yStep + 10f, textPaint);
                    canvas.drawText(
                        String.valueOf(formatTwoDecimals(
                                (-2d * percentRange) + (i * percentRange))) + "%",
                        leftPadding + chartWidth + 2.0f,
                        bottomY - i * yStep + 10f,
                        textPaint);
                } else {
                    canvas.drawText(
                        String.valueOf(formatFourDecimals(
                                (basePrice + (-2d * halfRange) + (i * halfRange)))),
                        2.0f, bottomY - i * yStep + 5f, textPaint);
                    canvas.drawText(
                        String.valueOf(formatTwoDecimals(
                                (-2d * percentRange) + (i * percentRange))) + "%",
                        leftPadding + chartWidth + 2.0f,
                        bottomY - i * yStep + 5f,
                        textPaint);
                }
            }
        }

        if (this.dataList == null || this.dataList.size() == 0) {
            canvas.restore();
            return;
        }
        GzChartPoint p1, p2;
        float y1, y2;
        
        // 线
        float offset = chartWidth / 241f;
        // Point i sits at leftPadding + i * offset, with the chart width divided into 241 steps.
        // Each pass joins point i to point i + 1, so a single point draws no line.
        for (int i = 0; i < this.dataList.size() - 1; i++) {
            p1 = (GzChartPoint) this.dataList.get(i);
            p2 = (GzChartPoint) this.dataList.get(i + 1);
            y1 = priceToY(p1.x, maxPrice, minPrice);
            y2 = priceToY(p2.x, maxPrice, minPrice);
            canvas.drawLine(
                leftPadding + i * offset, y1,
                leftPadding + (i+1) * offset, y2, linePaint);
        }
        
        // 渐变色
        g = new Path();
        float y = 0f;
        // The fill path traces the same points as the line before it is closed off below.
        for (int i = 0; i < this.dataList.size(); i++) {
            p1 = (GzChartPoint) this.dataList.get(i);
            y = priceToY(p1.x, maxPrice, minPrice);
            if (i == 0) {
                g.moveTo(leftPadding + i * offset, y);
            } else {
                g.lineTo(leftPadding + i * offset, y);
            }
        }
        // The path drops to bottomY under the last point and then runs back to the left end. This
        // closes an area between the curve and the bottom border.
        g.lineTo(leftPadding + (this.dataList.size() - 1) * offset, bottomY);
        g.lineTo(leftPadding, bottomY);
        canvas.drawPath(g, fillPaint);
        
        // 游标
        float x = this.touchX;
        float y_ = this.touchY;
        // maxX is the x of the last point, cut to an int, and minY is the top border. The cursor
        // is kept between these and bottomY.
        int maxX = (int) (leftPadding + (this.dataList.size() - 1) * offset);
        int minY = (int) (bottomY - chartHeight);
        // A zero coordinate is not clamped, so an untouched view falls through to the default
        // readout below.
        if (this.touchX != 0) {
            if (this.touchX < leftPadding) {
                x = leftPadding;
            }
            if (this.touchX > maxX) {
                x = maxX;
            }
        }
        if (this.touchY != 0) {
            if (this.touchY > bottomY) {
                y_ = bottomY;
            }
            if (this.touchY < minY) {
                y_ = minY;
            }
        }
        // After clamping, this holds when a touch coordinate is still 0, as before the first
        // touch. No cursor is drawn, and the readout shows the last point.
        if (x < this.leftPadding || x > maxX
            || y_ < minY || y_ > bottomY) {
            this.textPaint.setTextSize(
                DensityUtil.dipToPx(this.getContext(), 12.0F));
            canvas.drawText(
                buildInfoText((GzChartPoint)
                    this.dataList.get(this.dataList.size() -1)),
                leftPadding,
                DensityUtil.dipToPx(this.getContext(), 15.0F),
                this.textPaint);
            canvas.restore();
            return;
        }
        Path p = new Path();
        p.moveTo(x, bottomY);
        p.lineTo(x, minY);
        canvas.drawPath(p, cursorPaint);
        // Picks the point at or to the right of the cursor by rounding up. Example: a cursor 2.5
        // steps right of leftPadding gives ceil(2.5) = 3. Because x is at most maxX, the result
        // stays within the last index of the list.
        int position = (int) Math.ceil((x - leftPadding) / offset);
        // Caps the index at 241, the highest step the 241-step width can place.
        if (position >= 242) {
            position = 241;
        }
        this.textPaint.setTextSize(
            DensityUtil.dipToPx(this.getContext(), 12.0F));
        canvas.drawText(
            buildInfoText((GzChartPoint) this.dataList.get(position)),
            leftPadding, DensityUtil.dipToPx(
                this.getContext(), 15.0F), this.textPaint);
        canvas.restore();
    }

}
