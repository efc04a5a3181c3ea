/*
 * Decides per touch event whether the scroll view takes over the gesture, and declines only for
 * sideways drags inside a fixed content band. Both touch handlers swallow IllegalArgumentException
 * from ScrollView and report the event as not handled.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.evtanix.android.util.DensityUtil;

/**
 * ScrollView that does not intercept horizontal moves inside a fixed vertical band,
 * so that horizontally scrolling children there receive the touch events.
 */
public class PersonalScrollView extends ScrollView
{
    /**
     * The x position of the last ACTION_DOWN, which is the reference point for measuring the
     * horizontal drag.
     */
    private float downX;
    private boolean interceptEnabled = true;

    public PersonalScrollView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        // A local flag recomputed for each event, so it is false for DOWN, UP and any other action
        // except MOVE.
        boolean isHorizontalToScroll = false;

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float curDistanceX = ev.getX() - downX;
                // The threshold is 5 raw pixels in either direction and is not scaled for density.
                if (Math.abs(curDistanceX) >= 5)
                {
                    isHorizontalToScroll = true;
                }
                break;
        }
        // Adding the scroll offset turns the touch into a content coordinate, so the band stays
        // fixed to the content. For example, scrollY 100 plus touchY 200 gives 300, which at
        // density 1 lies inside 250..470.
        final int y = (int) getScrollY();
        final float touchY = ev.getY();
        try
        {
            // Returns false, letting the child keep the gesture, only when interception is
            // enabled, the point is inside the band and the move is horizontal. In every other
            // case the decision is left to ScrollView.
            return !(interceptEnabled && (y + touchY > DensityUtil.dipToPx(getContext(), 250)) && (y + touchY < DensityUtil
                    .dipToPx(getContext(), 470)) && isHorizontalToScroll) && super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            // ignore this exception
        }

        // Reached only when ScrollView threw, in which case the gesture is not intercepted.
        return false;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        try
        {
            return super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            // ignore this exception
        }

        // Reached only when ScrollView threw, in which case the event is reported as not consumed.
        return false;
    }
}
