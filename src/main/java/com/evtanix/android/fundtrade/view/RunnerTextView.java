/*
 * TextView that animates a number counting up to a new value. setRunValue first ends any earlier
 * run, then starts a RunnerTask thread that posts text through a handler bound to the main looper.
 * The running flag is shared with that thread and ends its loop. stopRunning and endPreviousRun
 * clear it and drop pending messages.
 */
package com.evtanix.android.fundtrade.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑字的TextView
 * 
 */
@SuppressLint("HandlerLeak")
public class RunnerTextView extends TextView {
	/**
	 * Volatile so a change made on one thread is seen by the runner loop on the other.
	 */
	volatile boolean running = true;
	private Thread runnerThread;

	public RunnerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunnerTextView(Context context) {
		super(context);
	}

	/**
	 * Bound to the main looper so text posted by the runner thread is applied on the UI thread.
	 */
	Handler handler = new TextUpdateHandler(this, Looper.getMainLooper());

	/**
	 * 停止跑字
	 * 
	 */
	public final void stopRunning() {
		this.running = false;
		this.handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 设置跑字的数值<br>
	 * @param newValue
	 * @param running
	 */
	public final void setRunValue(String newValue, boolean running) {
		// The earlier thread is joined before a new one starts, so two tasks never post into this
		// view at once.
		endPreviousRun();
		if (running) {
			this.running = true;
			try {
				Double value = Double.parseDouble(newValue);
				// Zero skips the animation and shows "+" followed by the text as given.
				if (value == 0.0) {
					setText("+" + newValue);
				} else {
					Double baseValue = Math.abs(value);
					// Step is the magnitude over 500: 25.0 counts up by 0.05 per pass.
					double step = baseValue / 500.0;
					this.runnerThread = new Thread(
							new RunnerTask(this, baseValue, step, value), 
							"textRun");
					this.runnerThread.start();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				setText(newValue);
			}
		} else {
			// Without animation, a "+" is added unless the text already starts with "-".
			if (newValue.startsWith("-")) {
				this.setText(newValue);
			} else {
				this.setText("+" + newValue);
			}
		}
	}

	private void endPreviousRun() {
		Thread previous = this.runnerThread;
		if (previous == null) {
			return;
		}
		this.running = false;
		try {
			// join blocks the caller until the old thread exits; if interrupted, the thread's
			// interrupt flag is set again.
			previous.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Messages are removed after the join so values posted by the old run cannot overwrite
		// later text.
		this.handler.removeCallbacksAndMessages(null);
		this.runnerThread = null;
	}
}
