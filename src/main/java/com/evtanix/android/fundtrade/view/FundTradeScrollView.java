/*
 * ScrollView that forwards touch events to ScrollView only while scrollEnabled is true; otherwise
 * onTouchEvent reports them unhandled.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 基金交易ScrollView
 *
 */
public class FundTradeScrollView extends ScrollView {
	private boolean scrollEnabled = true;

	public FundTradeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Short-circuit evaluation means ScrollView never sees the event when scrolling is off.
		return scrollEnabled && super.onTouchEvent(event);
	}
}
