/*
 * Renders a fund performance line chart from a delimited text series and mirrors the selected
 * point into text views held by PersonalHomeFragment. The data constructor parses the text into
 * NetPoint objects, reverses their order, turns them into either absolute values (currency type)
 * or changes relative to the first point, and records the combined minimum and maximum of both
 * plotted series. onDraw then lays out the axes, grid, Y labels, a filled curve for the
 * accumulated series, a line for the net series, start and end dates and, when a touch lies inside
 * the plot, a vertical cursor. onTouchEvent only stores the touch position and invalidates, so all
 * reaction to touches happens inside onDraw.
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.bank.R;
import com.evtanix.android.bank.fragement.PersonalHomeFragment;
import com.evtanix.android.fundtrade.util.DateUtil;
import com.evtanix.android.fundtrade.util.NumberUtil;
import com.evtanix.android.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
    private static final String  TAG              = "ChartView";
    private final int            xDivisions       = 7;   // 画X轴的格数
    private final int            yDivisions       = 5;   // 画Y轴的格数
    /**
     * The layout fields below are recomputed at the start of every onDraw from the current view
     * size; valueToY and drawYLabel read them and so are only valid during or after a draw.
     */
    private float                leftMargin       = 0;   // Y轴的x坐标值
    private float                bottomY          = 0;   // X轴的y坐标值
    private float                columnWidth      = 0;   // X轴周上每小段的距离
    private float                rowHeight        = 0;   // Y轴周上每小段的距离
    private float                chartWidth       = 0;   // X轴周上的总长
    private float                chartHeight      = 0;   // Y轴周上的总长
    private String               chartType        = null;
    /**
     * Raw List whose elements are NetPoint instances, cast on every access; stays null when no
     * data or unparsable data was given, which makes onDraw draw nothing.
     */
    private List                 points           = null; // NetPoint 列表
    /**
     * maxValue and minValue span both the net and accumulated series, so both lines share one Y
     * scale.
     */
    private double               maxValue         = 0;   // Y轴周上可能的最大值
    private double               minValue         = 0;   // Y轴周上可能的最小值
    private Paint                textPaint        = null;
    private Paint                axisPaint        = null;
    private Paint                cursorPaint      = null;
    private Paint                fundLinePaint    = null;
    private Paint                benchmarkPaint   = null;
    private Paint                areaPaint        = null;
    private Paint                gridPaint        = null;
    /**
     * A zero in either coordinate is treated as "no touch" by onDraw, which then shows the last
     * point instead.
     */
    private float                touchX           = 0;
    private float                touchY           = 0;

    /**
     * This constructor supplies no data, so points stays null and onDraw returns at once.
     */
    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * data is a "|"-separated list of records whose ";"-separated fields are date and three
     * numbers; an empty string, a parse failure or an empty result leaves the view empty.
     */
    public ChartView(Context context, String data, String chartType) {
        super(context);

        initPaints();

        if (data == null || "".equals(data)) {
            return;
        }

        List points = parsePoints(data, chartType);
        if (points == null || points.size() == 0) {
            return;
        }

        // The currency type keeps the parsed numbers as they are; every other type is converted to
        // fractional change from the first point.
        if (!isCurrencyType(chartType)) {
            points = toRelativeValues(points);
        } else {
            points = toAbsoluteValues(points);
        }
        this.points = points;

        this.chartType = chartType;

        double maxNetValue = maxNetValue(points);
        double maxAccumulatedValue = maxAccumulatedValue(points);
        double minNetValue = minNetValue(points);
        double minAccumulatedValue = minAccumulatedValue(points);
        // The range is the overall extreme of both series, e.g. net values from -0.02 to 0.10 and
        // accumulated values from 0 to 0.15 give a range of -0.02 to 0.15.
        this.maxValue = maxNetValue > maxAccumulatedValue ? maxNetValue : maxAccumulatedValue;
        this.minValue = minAccumulatedValue > minNetValue ? minNetValue : minAccumulatedValue;
    }

    /**
     * Maps a value linearly so that min lands on bottomY and max on the top edge bottomY -
     * chartHeight. With bottomY 400, chartHeight 300, min 0 and max 0.2, a value of 0.05 gives 400
     * - 300 * 0.25 = 325.
     */
    private float valueToY(double value, double max, double min) {
        float top = bottomY - chartHeight;
        float bottom = bottomY;
        return (float) (bottom - (bottom - top) * ((value - min) / (max - min)));
    }

    /**
     * Rounds to two decimals without grouping, e.g. 3.14159 becomes "3.14"; callers add any "%"
     * themselves.
     */
    private static String formatPercent(double value) {
        final DecimalFormat percentFormat = new DecimalFormat("0.00");
        return percentFormat.format(value);
    }

    /**
     * type 0 returns the formatted net value, 1 the formatted accumulated value and any other
     * number the raw date; a null point gives an empty string.
     */
    private static String pointValue(NetPoint netPoint, int type) {
        if (netPoint == null) {
            return "";
        }
        return type == 0 ? NumberUtil.formatTwoDecimals(netPoint.netValue) : type == 1 ? NumberUtil.formatTwoDecimals(netPoint.accumulatedValue) : netPoint.date;
    }

    /**
     * Each record is split into four columns held in parallel lists; a missing column is stored as
     * an empty string by the per-field catch so every list keeps the same length. The lists are
     * then reversed and gap-filled, and one NetPoint is built per index. For the currency type the
     * second and fourth columns are swapped into husheng and lilv. Any other failure is logged and
     * null is returned.
     */
    private List parsePoints(String data, String fundType) {
        try {
            final String[] strings = data.split("\\|");
            List dateList = new ArrayList();
            List husengList = new ArrayList();
            List fundList = new ArrayList();
            List lilvList = new ArrayList();
            for (int i = 0; i < strings.length; i++) {
                final String[] arrays = strings[i].split(";");
                try {
                    dateList.add(arrays[0]);
                } catch (Exception e) {
                    dateList.add("");
                }
                try {
                    husengList.add(arrays[1]);
                } catch (Exception e) {
                    husengList.add("");
                }
                try {
                    fundList.add(arrays[2]);
                } catch (Exception e) {
                    fundList.add("");
                }
                try {
                    lilvList.add(arrays[3]);
                } catch (Exception e) {
                    lilvList.add("");
                }
            }
            //倒序各序列,如果有缺失,则进行补齐。
            dateList = fillBlankDates(dateList);
            // All four lists go through the same reversal, so index i still refers to the same
            // record in each of them.
            husengList = fillBlankDates(husengList);
            fundList = fillBlankDates(fundList);
            lilvList = fillBlankDates(lilvList);

            final List pointList = new ArrayList();
            for (int i = 0; i < dateList.size(); i++) {
                final String date = (String) dateList.get(i);
                final String husheng = (String) husengList.get(i);
                final String fund = (String) fundList.get(i);
                final String lilv = (String) lilvList.get(i);
                final NetPoint point = new NetPoint(this);
                point.date = date;
                point.husheng = isCurrencyType(fundType) ? parseDoubleOrZero(lilv) : parseDoubleOrZero(husheng);
                // Both branches parse the same column, so fund is the third column whatever the
                // type.
                point.fund = isCurrencyType(fundType) ? parseDoubleOrZero(fund) : parseDoubleOrZero(fund);
                point.lilv = isCurrencyType(fundType) ? parseDoubleOrZero(husheng) : parseDoubleOrZero(lilv);
                pointList.add(point);
            }
            return pointList;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 将列表倒序排列，空的元素用原列表中的后一个元素补齐，原列表最后一个元素为空时补空字符串。
     *
     * @param list
     *            列表
     * @return 倒序并补齐后的新列表
     */
    @SuppressWarnings("unchecked")
    private static List fillBlankDates(List list) {
        // Walks the input from its end, so the output is reversed. A blank entry takes the raw
        // input entry after it, which is not itself filled: ["a", "", "c"] becomes ["c", "c",
        // "a"], and a blank last entry becomes "".
        final List tempList = new ArrayList();
        for (int i = list.size() - 1; i >= 0; i--) {
            final String string = (String) list.get(i);
            if (string == null || "".equals(string)) {
                if (i != list.size() - 1) {
                    tempList.add((String) list.get(i + 1));
                } else {
                    tempList.add("");
                }
            } else {
                tempList.add(string);
            }
        }
        return tempList;
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(0, 0, 0));
        textPaint.setTextSize(DensityUtil.dipToPx(getContext(), 11.0f));

        axisPaint = new Paint();
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.rgb(198, 188, 188));

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(-13487566);

        fundLinePaint = new Paint();
        fundLinePaint.setStyle(Paint.Style.STROKE);
        fundLinePaint.setAntiAlias(true);
        fundLinePaint.setColor(getResources().getColor(R.color.class_eee));
        fundLinePaint.setStrokeWidth(2.0f);

        benchmarkPaint = new Paint();
        benchmarkPaint.setStyle(Paint.Style.STROKE);
        benchmarkPaint.setAntiAlias(true);
        benchmarkPaint.setColor(getResources().getColor(R.color.class_ff666666));
        benchmarkPaint.setStrokeWidth(2.0f);

        areaPaint = new Paint();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.argb(78, 254, 69, 63));
        areaPaint.setStrokeWidth(2.0f);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.argb(50, 198, 188, 188));
        // Five-on, five-off dash intervals make the inner grid lines dashed.
        final DashPathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 0);
        gridPaint.setPathEffect(effect);
        gridPaint.setStrokeWidth(1.2f);
    }

    /**
     * index 0 sits on the X axis, the top label (index 5) is pushed 10 px down so it is not cut
     * off at the top edge, and the others are shifted 5 px so the text centres on its grid line.
     */
    private void drawYLabel(int index, String text, Canvas canvas) {
        if (index == 0) {
            canvas.drawText(text, 3, bottomY, textPaint);
        } else if (index == 5) {
            canvas.drawText(text, 3, bottomY - index * rowHeight + 10, textPaint);
        } else {
            canvas.drawText(text, 3, bottomY - index * rowHeight + 5, textPaint);
        }
    }

    /**
     * Matches one fixed chart type string exactly; null or any other value counts as non-currency.
     */
    private static boolean isCurrencyType(String chartType) {
        return "货币型".equals(chartType);
    }

    private static double parseDoubleOrZero(String string) {
        double value = 0;
        try {
            // Unparsable text, including the empty strings used for missing columns, yields 0.
            value = Double.parseDouble(string);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * This and the three methods after it read element 0 first, so they require a non-empty list;
     * the constructor checks that before calling them.
     */
    private static double maxNetValue(List points) {
        double max = ((NetPoint) points.get(0)).netValue;
        for (int i = 0; i < points.size(); i++) {
            if (((NetPoint) points.get(i)).netValue > max) {
                max = ((NetPoint) points.get(i)).netValue;
            }
        }
        return max;
    }

    private static double maxAccumulatedValue(List points) {
        double max = ((NetPoint) points.get(0)).accumulatedValue;
        for (int i = 0; i < points.size(); i++) {
            if (((NetPoint) points.get(i)).accumulatedValue > max) {
                max = ((NetPoint) points.get(i)).accumulatedValue;
            }
        }
        return max;
    }

    private static double minNetValue(List points) {
        double min = ((NetPoint) points.get(0)).netValue;
        for (int i = 0; i < points.size(); i++) {
            if (((NetPoint) points.get(i)).netValue < min) {
                min = ((NetPoint) points.get(i)).netValue;
            }
        }
        return min;
    }

    private static double minAccumulatedValue(List points) {
        double min = ((NetPoint) points.get(0)).accumulatedValue;
        for (int i = 0; i < points.size(); i++) {
            if (((NetPoint) points.get(i)).accumulatedValue < min) {
                min = ((NetPoint) points.get(i)).accumulatedValue;
            }
        }
        return min;
    }

    /**
     * Rewrites each point in place as its change relative to point 0, so point 0 always becomes 0.
     * For husheng 100 at the first point and 110 at a later one the net value is (110 - 100) / 100
     * = 0.10.
     */
    private static List toRelativeValues(List points) {
        for (int i = 0; i < points.size(); i++) {
            ((NetPoint) points.get(i)).netValue = (((NetPoint) points.get(i)).husheng - ((NetPoint) points.get(0)).husheng) /
                                                  ((NetPoint) points.get(0)).husheng;
            ((NetPoint) points.get(i)).accumulatedValue = (((NetPoint) points.get(i)).fund - ((NetPoint) points.get(0)).fund) /
                                                          ((NetPoint) points.get(0)).fund;
        }
        return points;
    }

    /**
     * For the currency type the plotted values are the parsed numbers themselves, with no relation
     * to the first point.
     */
    private static List toAbsoluteValues(List points) {
        for (int i = 0; i < points.size(); i++) {
            ((NetPoint) points.get(i)).netValue = ((NetPoint) points.get(i)).husheng;
            ((NetPoint) points.get(i)).accumulatedValue = ((NetPoint) points.get(i)).fund;
        }
        return points;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (points == null || points.size() == 0) {
            return;
        }

        // Paired with canvas.restore at the end of onDraw so this pass leaves no canvas state
        // behind.
        canvas.save();
        canvas.drawColor(Color.WHITE);

        // 设定基点
        leftMargin = DensityUtil.dipToPx(getContext(), 35.0f);
        // The plot leaves 35dp on the left for Y labels, 15dp on the right, and 15dp above and
        // below, which is where the top edge and date row go.
        bottomY = getHeight() - DensityUtil.dipToPx(getContext(), 15.0f);
        chartWidth = getWidth() - DensityUtil.dipToPx(getContext(), 50.0f);
        chartHeight = getHeight() - DensityUtil.dipToPx(getContext(), 30.0f);
        columnWidth = (float) chartWidth / xDivisions;
        rowHeight = (float) chartHeight / yDivisions;
        // The fill fades from a solid colour at the top of the view to white at the X axis.
        areaPaint.setShader(new LinearGradient(0, 0, 0, bottomY, 0xFFFE453F, Color.WHITE, Shader.TileMode.MIRROR));

        // vDivValue is the data step per grid row: min -0.05 and max 0.15 give a step of 0.04, so
        // non-currency labels read -5.00% up to 15.00%.
        final double vDivValue = (maxValue - minValue) / yDivisions;
        // Points are spread evenly over the full width, so 8 points on a 700 px plot sit 100 px
        // apart; the first point is on the left edge and the last on the right edge.
        final float colWidth = (float) chartWidth / (points.size() - 1); // 相邻数据点之间的X轴间距

        // 画出上下边线
        canvas.drawLine(leftMargin, bottomY, leftMargin + chartWidth, bottomY, axisPaint); // X轴
        canvas.drawLine(leftMargin, bottomY - chartHeight, leftMargin + chartWidth, this.bottomY - chartHeight, axisPaint); // 顶部边线
        final Path path = new Path();
        for (int i = 0; i <= yDivisions; i++) {
            // The bottom and top rows already have solid edges, so only the inner rows get dashed
            // lines, but every row, including both edges, gets a label.
            if (i == 0 || i == yDivisions) {
            } else {
                path.moveTo(leftMargin, bottomY - i * rowHeight);
                path.lineTo(leftMargin + chartWidth, bottomY - i * rowHeight);
                canvas.drawPath(path, gridPaint);// 画格子的横线
            }
            // 画出Y轴刻度值
            textPaint.setTextSize(DensityUtil.dipToPx(getContext(), 10.0f));
            if (isCurrencyType(chartType)) {
                final double value = minValue + i * vDivValue;
                drawYLabel(i, formatPercent(value) + "%", canvas);
            } else {
                // Non-currency values are fractions, so they are multiplied by 100 before the "%"
                // is appended; currency values are shown as they are.
                final double value = (minValue + i * vDivValue) * 100;
                drawYLabel(i, formatPercent(value) + "%", canvas);
            }
        }
        canvas.drawLine(leftMargin, bottomY, leftMargin, bottomY - yDivisions * rowHeight, axisPaint); // 左侧竖线
        canvas.drawLine(leftMargin + chartWidth, bottomY, leftMargin + chartWidth, bottomY - yDivisions * rowHeight, axisPaint); // 右侧竖线
        for (int i = 1; i <= xDivisions; i++) {
            path.moveTo(leftMargin + i * columnWidth, bottomY);
            path.lineTo(leftMargin + i * columnWidth, bottomY - yDivisions * rowHeight);
            canvas.drawPath(path, gridPaint);
        }

        // The accumulated series is drawn as a line first and then filled beneath in the step
        // below.
        for (int i = 0; i < points.size() - 1; i++) {
            canvas.drawLine(leftMargin + i * colWidth, valueToY(((NetPoint) points.get(i)).accumulatedValue, maxValue, minValue),
                    leftMargin + (i + 1) * colWidth, valueToY(((NetPoint) points.get(i + 1)).accumulatedValue, maxValue, minValue),
                    benchmarkPaint);
        }

        // 绘制区域
        final Path areaPath = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                areaPath.moveTo(leftMargin + i * colWidth, valueToY(((NetPoint) points.get(0)).accumulatedValue, maxValue, minValue));
            } else {
                areaPath.lineTo(leftMargin + i * colWidth, valueToY(((NetPoint) points.get(i)).accumulatedValue, maxValue, minValue));
            }
        }
        // Closing the outline down to the X axis at both ends turns the accumulated curve into a
        // filled area.
        areaPath.lineTo(leftMargin + (points.size() - 1) * colWidth, bottomY);
        areaPath.lineTo(leftMargin, bottomY);
        canvas.drawPath(areaPath, areaPaint);

        // 绘制净值线
        if (!isCurrencyType(chartType)) {
            for (int i = 0; i < points.size() - 1; i++) {
                canvas.drawLine(leftMargin + i * colWidth, valueToY(((NetPoint) points.get(i)).netValue, maxValue, minValue), leftMargin +
                                                                                                                             (i + 1) * colWidth,
                        valueToY(((NetPoint) points.get(i + 1)).netValue, maxValue, minValue), fundLinePaint);
            }
        }

        // 画起止日期
        textPaint.setTextSize(DensityUtil.dipToPx(getContext(), 12.0f));
        final String startDate = DateUtil.reformatDate(((NetPoint) points.get(0)).date, "yyyymmdd", "mm-dd");
        final String endDate = DateUtil.reformatDate(((NetPoint) points.get(points.size() - 1)).date, "yyyymmdd", "mm-dd");
        // The end date is right-aligned by subtracting its measured width from the right edge.
        final float endDateStringWidth = textPaint.measureText(endDate);
        canvas.drawText(startDate, leftMargin, bottomY + DensityUtil.dipToPx(getContext(), 15.0f), textPaint);
        canvas.drawText(endDate, leftMargin + chartWidth - endDateStringWidth, bottomY + DensityUtil.dipToPx(getContext(), 15.0f), textPaint);

        float touchX = this.touchX;
        float touchY = this.touchY;
        // The cursor only appears when the touch lies inside the plot rectangle; otherwise the
        // else branch reports the last point.
        if (touchX != 0 && touchY != 0 && touchX >= leftMargin && touchX <= leftMargin + chartWidth && touchY >= bottomY - yDivisions * rowHeight &&
                touchY <= bottomY) {
            final Path path1 = new Path();
            path1.moveTo(touchX, bottomY);
            path1.lineTo(touchX, bottomY - yDivisions * rowHeight);
            canvas.drawPath(path1, cursorPaint);
            List useable_PointChat = points;
            String type = chartType;
            if (useable_PointChat != null && useable_PointChat.size() != 0) {
                final Resources res = getContext().getResources();
                // Truncating the offset divided by the point spacing picks the point at or left of
                // the touch, e.g. 250 px in with 100 px spacing gives index 2; a touch on the
                // right edge gives the last index.
                final NetPoint netPoint = (NetPoint) useable_PointChat.get((int) ((touchX - leftMargin) / colWidth));
                if (isCurrencyType(type)) {
                    // These text views are static fields of PersonalHomeFragment, so this view
                    // writes into that fragment's UI on each draw and needs them to be set.
                    PersonalHomeFragment.chartMarketValueText.setText(res.getString(R.string.personal_myfund_scale_text) + netPoint.fund + "%");
                    PersonalHomeFragment.chartDailyGainText.setText(res.getString(R.string.personal_myfund_daily_gain_text) + netPoint.lilv);
                    PersonalHomeFragment.chartYieldText.setText(DateUtil.convertCompactDate(pointValue(netPoint, 2), "yyyy-mm-dd"));
                } else {
                    PersonalHomeFragment.chartMarketValueText.setText(res.getString(R.string.personal_myfund_net_value_text) + formatPercent(netPoint.netValue * 100) + "%");
                    PersonalHomeFragment.chartDailyGainText.setText(res.getString(R.string.personal_myfund_cumulative_net_value_text) + formatPercent(netPoint.accumulatedValue * 100) + "%");
                    PersonalHomeFragment.chartYieldText.setText(DateUtil.convertCompactDate(pointValue(netPoint, 2), "yyyy-mm-dd"));
                }
            }
        } else {
            List useable_PointChat = points;
            String type = chartType;
            if (useable_PointChat != null && useable_PointChat.size() != 0) {
                final Resources res = getContext().getResources();
                final NetPoint netPoint = (NetPoint) useable_PointChat.get(useable_PointChat.size() - 1);
                if (isCurrencyType(type)) {
                    PersonalHomeFragment.chartMarketValueText.setText(res.getString(R.string.personal_myfund_scale_text) + netPoint.fund + "%");
                    PersonalHomeFragment.chartDailyGainText.setText(res.getString(R.string.personal_myfund_daily_gain_text) + netPoint.lilv);
                    PersonalHomeFragment.chartYieldText.setText(DateUtil.convertCompactDate(netPoint.date, "yyyy-mm-dd"));
                } else {
                    PersonalHomeFragment.chartMarketValueText.setText(res.getString(R.string.personal_myfund_net_value_text) +
                                                                      formatPercent(netPoint.netValue * 100) + "%");
                    PersonalHomeFragment.chartDailyGainText.setText(res.getString(R.string.personal_myfund_cumulative_net_value_text) +
                                                                    formatPercent(netPoint.accumulatedValue * 100) + "%");
                    // For non-relative-currency charts the last-point summary shows a fixed
                    // caption in place of a date.
                    PersonalHomeFragment.chartYieldText.setText("区间收益");
                }
            }
        }
        canvas.restore();
    }

    /**
     * Only delegates, so the view takes the size from its layout parameters.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every touch event, including the down, move and up actions, stores the position and forces a
     * redraw; returning true keeps the following events of the gesture coming to this view. The
     * cursor therefore stays at the last touched point after the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }
}
