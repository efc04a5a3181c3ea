/*
 * Handler bound to a given Looper that shows each message's String obj on a RunnerTextView, so
 * other threads can update the text.
 */
package com.evtanix.android.fundtrade.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 将消息中的文本设置到RunnerTextView上
 */
final class TextUpdateHandler extends Handler {
		final RunnerTextView textView;

		TextUpdateHandler(RunnerTextView textView, Looper loop) {
			super(loop);
			this.textView = textView;
		}

		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			textView.setText(str);
		}
}
