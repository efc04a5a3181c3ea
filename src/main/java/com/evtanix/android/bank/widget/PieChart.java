/*
 * Draws a donut chart with a leader line and a coloured label box for each slice. setData stores
 * the values, builds the paints through initPaints and invalidates the view. The constructors also
 * call initPaints, but it returns early until percentages and colors are set, so nothing is drawn
 * before setData. onDraw draws a shadow disc, then the slices clockwise from 3 o'clock. It labels
 * each non-zero slice on the side its midline points to, stacking labels with one counter per
 * quadrant. Finally it covers the centre with a white disc holding the title and subtitle.
 */
package com.evtanix.android.bank.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.util.DensityUtil;

public class PieChart extends View
{
    /**
     * Cached on each draw from getHeight and getWidth. All geometry is derived from these.
     */
    private int viewHeight;
    private int viewWidth;
    private int lineLength = 0;
    private int labelWidth = 0;
    /**
     * labelWidth, gap and lineLength hold pixel sizes converted from 45, 12 and 30 dp in
     * initPaints.
     */
    private int gap = 0;

    private Paint linePaint = null;
    private Paint[] slicePaints = null;
    private Paint centerPaint = null;
    private Paint shadowPaint = null;
    private Paint titlePaint = null;
    private Paint labelBoxPaint = null;
    private Paint labelTextPaint = null;

    private String subtitle = "";
    private String title = "";
    private float[] percentages = null;
    private String[] labels = null;
    private int[] colors = null;

    public PieChart(Context context)
    {
        super(context);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    /**
     * Builds one fill paint per percentage, coloured by the same index. colors therefore needs at
     * least as many entries as percentages. The early return leaves every paint null, which onDraw
     * tolerates only because it checks the same condition first.
     */
    private void initPaints()
    {
        if (null == percentages || percentages.length == 0 || null == colors || colors.length == 0)
        {
            return;
        }

        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER);

        // 扇形的颜色
        slicePaints = new Paint[percentages.length];
        for (int i = 0; i < percentages.length; i++)
        {
            slicePaints[i] = new Paint();
            slicePaints[i].setColor(colors[i]);

            slicePaints[i].setStyle(Paint.Style.FILL);
            slicePaints[i].setStrokeWidth(4);
            slicePaints[i].setMaskFilter(blurMaskFilter);
        }

        // 中心圆
        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setMaskFilter(blurMaskFilter);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStrokeWidth(4);

        // 阴影
        shadowPaint = new Paint();
        shadowPaint.setARGB(180, 231, 223, 215);
        shadowPaint.setMaskFilter(blurMaskFilter);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeWidth(4);

        // 文字
        titlePaint = new Paint();
        titlePaint.setColor(0xff323232);
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(DensityUtil.dipToPx(getContext(), 15));

        // 线条
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.rgb(198, 188, 188));
        linePaint.setStrokeWidth(2);

        // 标注的框图画笔
        labelBoxPaint = new Paint();
        labelBoxPaint.setStyle(Paint.Style.FILL);
        labelBoxPaint.setStrokeWidth(4);
        labelBoxPaint.setMaskFilter(blurMaskFilter);

        // 标注的文字画笔
        labelTextPaint = new Paint();
        labelTextPaint.setColor(0xff323232);
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setStyle(Paint.Style.FILL);
        labelTextPaint.setTextSize(DensityUtil.dipToPx(getContext(), 13));

        labelWidth = DensityUtil.dipToPx(getContext(), 45);
        gap = DensityUtil.dipToPx(getContext(), 12);
        lineLength = DensityUtil.dipToPx(getContext(), 30);
    }

    /**
     * Parameter names differ from the fields: label goes to subtitle, desc goes to title, and
     * details goes to labels. labels needs an entry for every non-zero percentage. Percentages are
     * on a 0..100 scale.
     */
    public final void setData(final String label, final String desc, final float[] percentages,
            final String[] details, final int[] colors)
    {
        this.subtitle = label;
        this.title = desc;
        this.percentages = percentages;
        this.labels = details;
        this.colors = colors;
        initPaints();
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas)
    {
        if (null == percentages || percentages.length == 0 || null == colors || colors.length == 0)
        {
            return;
        }

        viewHeight = getHeight();
        viewWidth = getWidth();

        // The centre is computed in integer arithmetic before the conversion to float, so an odd
        // width of 301 gives 150.0.
        float centerXCord = viewWidth / 2;
        float centerYCord = viewHeight / 2;
        float centerCircleRadius = DensityUtil.dipToPx(getContext(), 20);

        // 扇形开始角度
        float startAngle = 0;
        // 中心文字的长度
        float textLengthTitle = titlePaint.measureText(title);
        float textLengthDesc = titlePaint.measureText(subtitle);
        // 右上区域已绘制的标注数
        int i = 0;
        // 左上区域已绘制的标注数
        int j = 0;
        // 左下区域已绘制的标注数
        int k = 0;
        // 右下区域已绘制的标注数
        int m = 0;
        // The pie radius depends only on height. A 460 px view gives 200 px, and a view wider than
        // it is tall leaves room at the sides for labels.
        float innerRadius = (float) (viewHeight / 2.3);
        float left = centerXCord - innerRadius, top = centerYCord - innerRadius;
        float right = centerXCord + innerRadius;
        float bottom = centerYCord + innerRadius;
        RectF rectF = new RectF(left, top, right, bottom);

        // The shadow is a full disc 5 dp larger than the pie, drawn first so the slices cover all
        // but a rim.
        float shadowRadius = DensityUtil.dipToPx(getContext(), 5);
        // 绘制阴影
        canvas.drawArc(new RectF(left - shadowRadius, top - shadowRadius, right + shadowRadius, bottom + shadowRadius),
                0, 360, true, shadowPaint);

        // 进度的取值 除以100
        for (int s = 0; s < percentages.length; s++)
        {
            // Converts a percentage to degrees and rounds to two decimals. For 33.333, the sweep
            // is 119.9988, times 100 gives 11999.88, which rounds to 12000 and becomes 120.0.
            // startAngle accumulates the sweeps, so percentages totalling 100 close the circle.
            float sweepAngle = (float) Math.round((percentages[s] / 100) * 360 * 100) / 100;
            canvas.drawArc(rectF, startAngle, sweepAngle, true, slicePaints[s]);

            // A zero slice draws an empty arc and gets no label, and no stack counter moves for
            // it.
            if (percentages[s] != 0)
            {
                // 扇形中线越过的点x和y坐标
                float x = (float) (innerRadius * Math.cos(Math.toRadians(-startAngle - sweepAngle / 2)));
                float y = (float) (innerRadius * Math.sin(Math.toRadians(-startAngle - sweepAngle / 2)));
                Path path = new Path();

                // The box paint takes the slice colour each time. The text paint is switched to
                // white for the percentage and back to dark grey for the detail, so the order of
                // these calls matters.
                labelBoxPaint.setColor(colors[s]);
                // String concatenation of a float prints its decimal form, so 25f becomes "25.0%".
                String precentage = percentages[s] + "%";
                String detailLabel = labels[s];

                // Upper-right labels start near a quarter of the height and step down by gap * 3 +
                // 10 for each earlier label. With gap 12 px the step is 46. The line ends at
                // centerYCord / 2 - 12, the box spans centerYCord / 2 - 24 to centerYCord / 2, and
                // the percentage baseline is centerYCord / 2 - 8. The detail baseline sits above
                // the box at centerYCord / 2 - 29.
                if (y > 0 && x >= 0)
                {
                    // 绘制线条
                    path.moveTo(centerXCord + x, centerYCord - y);
                    // 上侧图层的线条绘制
                    path.lineTo(right, (centerYCord / 2) - gap + ((gap * 3) + 10) * i);
                    path.lineTo(right + lineLength, (centerYCord / 2) - gap + ((gap * 3) + 10) * i);
                    canvas.drawPath(path, linePaint);

                    // 上侧文字框图的绘制
                    canvas.drawRect(right + lineLength, (centerYCord / 2) - gap * 2 + ((gap * 3) + 10) * i, right
                            + lineLength + labelWidth, (centerYCord / 2) + ((gap * 3) + 10) * i, labelBoxPaint);

                    // 上侧百分百绘制
                    labelTextPaint.setColor(0xFFFFFFFF);
                    float textLengthPercent = labelTextPaint.measureText(precentage);
                    canvas.drawText(precentage, right + lineLength + (labelWidth - textLengthPercent) / 2, (centerYCord
                            / 2)
                            - gap - 2 + (gap / 2) + ((gap * 3) + 10) * i, labelTextPaint);

                    labelTextPaint.setColor(0xff323232);
                    // 上侧内容
                    float textLengthLabel = labelTextPaint.measureText(detailLabel);
                    canvas.drawText(detailLabel, right + lineLength + (labelWidth - textLengthLabel) / 2,
                            (centerYCord / 2) - gap * 2 - 5 + ((gap * 3) + 10) * i, labelTextPaint);

                    i++;
                }
                else if (y >= 0 && x < 0)
                {
                    path.moveTo(centerXCord + x, centerYCord - y);
                    // 左侧图层的线条绘制
                    path.lineTo(left, (centerYCord / 2) - gap + ((gap * 3) + 10) * j);
                    path.lineTo(left - lineLength, (centerYCord / 2) - gap + ((gap * 3) + 10) * j);
                    canvas.drawPath(path, linePaint);

                    // 左侧文字框图的绘制
                    canvas.drawRect(left - lineLength - labelWidth, (centerYCord / 2) - gap * 2 + ((gap * 3) + 10) * j,
                            left - lineLength, (centerYCord / 2) + ((gap * 3) + 10) * j, labelBoxPaint);

                    // 左侧百分百的绘制
                    labelTextPaint.setColor(0xFFFFFFFF);
                    float textLengthPercent = labelTextPaint.measureText(precentage);
                    canvas.drawText(precentage, left - lineLength - labelWidth + (labelWidth - textLengthPercent) / 2,
                            (centerYCord / 2) - gap - 2 + (gap / 2) + ((gap * 3) + 10) * j, labelTextPaint);

                    labelTextPaint.setColor(0xff323232);
                    // 左侧内容
                    float textLengthLabel = labelTextPaint.measureText(detailLabel);
                    canvas.drawText(detailLabel, left - lineLength - labelWidth + (labelWidth - textLengthLabel) / 2,
                            (centerYCord / 2) - gap * 2 - 5 + ((gap * 3) + 10) * j, labelTextPaint);

                    j++;
                }
                else if (y < 0 && x <= 0)
                {

                    path.moveTo(centerXCord + x, centerYCord - y);
                    // 下侧图层的线条绘制
                    path.lineTo(left, (centerYCord / 2) + centerYCord - 5 + gap * 2 - ((gap * 3) + 10) * k);
                    path.lineTo(left - lineLength, (centerYCord / 2) + centerYCord - 5 + gap * 2 - ((gap * 3) + 10) * k);
                    canvas.drawPath(path, linePaint);

                    // 下侧文字框图的矩形
                    canvas.drawRect(left - lineLength - labelWidth,
                            (centerYCord / 2) + centerYCord + gap - 5 - ((gap * 3) + 10) * k, left - lineLength,
                            (centerYCord / 2) + centerYCord + gap * 3 - 5 - ((gap * 3) + 10) * k, labelBoxPaint);

                    // 下侧百分百文字的绘制
                    labelTextPaint.setColor(0xFFFFFFFF);
                    float textLengthPercent = labelTextPaint.measureText(precentage);
                    canvas.drawText(precentage, left - lineLength - labelWidth + (labelWidth - textLengthPercent) / 2,
                            (centerYCord / 2) + centerYCord + gap * 2 + (gap / 2) - 7 - ((gap * 3) + 10) * k,
                            labelTextPaint);

                    labelTextPaint.setColor(0xff323232);
                    // 下侧内容
                    float textLengthLabel = labelTextPaint.measureText(detailLabel);
                    canvas.drawText(detailLabel, left - lineLength - labelWidth + (labelWidth - textLengthLabel) / 2,
                            (centerYCord / 2) + centerYCord + 10 - ((gap * 3) + 10) * k, labelTextPaint);

                    k++;
                }
                else if (y < 0 && x > 0)
                {

                    path.moveTo(centerXCord + x, centerYCord - y);
                    // 右侧图层的线条绘制
                    path.lineTo(right, (centerYCord / 2) + centerYCord + gap * 2 - 5 - ((gap * 3) + 10) * m);
                    path.lineTo(right + lineLength, (centerYCord / 2) + centerYCord + gap * 2 - 5 - ((gap * 3) + 10) * m);
                    canvas.drawPath(path, linePaint);

                    // 右侧文字框图的矩形
                    canvas.drawRect(right + lineLength, (centerYCord / 2) + centerYCord + gap - 5 - ((gap * 3) + 10) * m,
                            right + lineLength + labelWidth, (centerYCord / 2) + centerYCord + gap * 3 - 5
                                    - ((gap * 3) + 10) * m, labelBoxPaint);

                    // 右侧百分百绘制
                    labelTextPaint.setColor(0xFFFFFFFF);
                    float textLengthPercent = labelTextPaint.measureText(precentage);
                    canvas.drawText(precentage, right + lineLength + (labelWidth - textLengthPercent) / 2, (centerYCord
                            / 2)
                            + centerYCord + gap * 2 + (gap / 2) - 7 - ((gap * 3) + 10) * m, labelTextPaint);

                    labelTextPaint.setColor(0xff323232);
                    // 右侧内容
                    float textLengthLabel = labelTextPaint.measureText(detailLabel);
                    canvas.drawText(detailLabel, right + lineLength + (labelWidth - textLengthLabel) / 2, (centerYCord
                            / 2)
                            + centerYCord + 10 - ((gap * 3) + 10) * m, labelTextPaint);

                    m++;
                }
            }

            startAngle += sweepAngle;
        }

        // 内圈白色圆圈
        canvas.drawArc(new RectF(left + centerCircleRadius, top + centerCircleRadius, right - centerCircleRadius,
                bottom - centerCircleRadius), 0, 360, true, centerPaint);

        // 圆圈中标题
        canvas.drawText(title, centerXCord - textLengthTitle / 2, centerYCord - 10, titlePaint);

        // 圆圈中内容
        canvas.drawText(subtitle, centerXCord - textLengthDesc / 2, centerYCord - 10 + centerCircleRadius, titlePaint);
    }
}
