/*
 * Background loop that counts x up from zero by step, sleeping about 1 ms per pass. Each pass
 * posts x as a signed two-decimal string to the view's handler. It stops when x reaches startValue
 * or when the view's running flag is cleared elsewhere.
 */
package com.evtanix.android.fundtrade.view;

import android.os.Message;

import com.evtanix.android.fundtrade.util.NumberUtil;

/**
 * 跑字task
 * 
 */
final class RunnerTask implements Runnable {
	final RunnerTextView view;
	private final Double startValue;
	private final double step;
	private final Double targetValue;

	RunnerTask(RunnerTextView view, Double baseValue, 
			double step, Double targetValue) {
		this.view = view;
		this.startValue = baseValue;
		this.step = step;
		this.targetValue = targetValue;
	}

	@Override
	public final void run() {
		double x = 0.0;
		while (view.running) {
			// Once x reaches or passes startValue it is clamped to it and the flag is cleared, so
			// the last message shows the exact value. startValue 10 with step 0.02 takes about 500
			// passes.
			if (x < startValue) {
				x += step;
			} else {
				x = startValue;
				view.running = false;
			}
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message message = new Message();
			// The sign comes from targetValue, since x itself is always counted as a magnitude.
			message.obj = targetValue > 0 ? 
					"+"	+ NumberUtil.formatTwoDecimals(x) : 
					"-"	+ NumberUtil.formatTwoDecimals(x);
			view.handler.sendMessage(message);
		}
	}
}
