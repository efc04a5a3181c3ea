/*
 * Draws a row of page dots, one per page, where the dot at currentPage uses a red paint and the
 * rest use grey. setPageCount and setCurrentPage store a value and call invalidate, and onDraw
 * then lays out the row from gravity and draws each dot through drawShape. gravity and shapeType
 * keep their initial values (left, circle), because no shown method changes them.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.bankfinancing.R;

public class PageIndex extends View {
    /** Current page. **/
    private int currentPage;
    /** Page quantity. **/
    private int pageCount;
    /** Dot width. **/
    private float dotWidth = 8;
    /** Dot height. **/
    private float dotHeight = 8;
    /** Space between dots. **/
    private float dotSpacing = 2;
    /** Selected paint. **/
    private Paint selectedPaint = new Paint();
    /** Unselected paint. **/
    private Paint unselectedPaint = new Paint();
    /** Location: 1 center, 2 left, 3 right. **/
    private int gravity = 2;
    /** Shape type. 1:rectangle, 2:circle, other:none. **/
    private int shapeType = 2;

    public PageIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The dimension resources replace the field defaults of 8, 8 and 2 with pixel values scaled
     * for the device.
     */
    public PageIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.dotHeight = getResources().getDimension(R.dimen.dot_Height);
        this.dotWidth = getResources().getDimension(R.dimen.dot_width);
        this.dotSpacing = getResources().getDimension(R.dimen.dot_space);

        this.selectedPaint.setColor(Color.rgb(210, 88, 88));
        this.unselectedPaint.setColor(0xff878787);

        selectedPaint.setAntiAlias(true);
        unselectedPaint.setAntiAlias(true);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    /**
     * A rectangle uses (x, y) as its top-left corner. A circle uses (x, y) as its centre with
     * radius sx / 2, so sy is ignored. Shape 0, or any value not listed, draws nothing.
     */
    private static void drawShape(int shape, float x, float y, float sx, float sy, Canvas canvas, Paint paint) {
        switch (shape) {
            case 1:
                canvas.drawRect(x, y, x + sx, y + sy, paint);
                break;
            case 2:
                canvas.drawCircle(x, y, sx / 2, paint);
                break;
            case 0:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float txLeft = 0;
        // Centred row: with a 100 px canvas, 3 dots of 8 px and 2 px spacing, txLeft = (100 - 24 -
        // 4) / 2 = 36.
        if (this.gravity == 1) {
            txLeft = (canvas.getWidth() - (this.dotWidth * this.pageCount) - (this.dotSpacing * (this.pageCount - 1)))
                    / 2;
        } else if (this.gravity == 2) {
            txLeft = this.dotSpacing;
        } else if (this.gravity == 3) {
            // Right alignment makes the last dot's slot end exactly at the canvas's right edge.
            txLeft = canvas.getWidth() - (this.dotWidth * this.pageCount) - (this.dotSpacing * (this.pageCount - 1));
        }

        // getHeight() / 2 is integer division before the 3 px offset is added. For a height of 25,
        // ty = 12 + 3 = 15.
        float ty = getHeight() / 2 + 3;
        for (int i = 0; i < this.pageCount; ++i) {
            // If currentPage is outside 0..pageCount-1, every dot is drawn with the unselected
            // paint.
            if (i == this.currentPage) {
                drawShape(this.shapeType, txLeft, ty, this.dotWidth, this.dotHeight, canvas, this.selectedPaint);
            } else {
                drawShape(this.shapeType, txLeft, ty, this.dotWidth, this.dotHeight, canvas, this.unselectedPaint);
            }

            txLeft += this.dotWidth + this.dotSpacing;
        }

    }

}
