/*
 * EditText that regroups its characters with spaces while drawing. onDraw compares the text with
 * the last formatted result. When they differ, it strips spaces, regroups by formatType, writes
 * the text back and keeps the cursor at the same distance from the end. Type 1 gives 3-4-4 capped
 * at 11 characters, type 2 gives 6-8-4 capped at 18, type 3 gives groups of four, and any other
 * type only removes spaces.
 */
package com.evtanix.android.fundtrade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 格式化文本输入框
 * 
 */
public class FormatEditText extends EditText {
	/**
	 * The last formatted output. Matching it stops onDraw from reformatting again after its own
	 * setText causes another draw.
	 */
	private String lastText;
	private int formatType;

	public FormatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.lastText = "";
		this.formatType = 0;
	}

	public FormatEditText(Context context) {
		super(context);
		this.lastText = "";
		this.formatType = 0;
	}

	/**
	 * 4位一个空格.最后一组不管几位也不尾部加空格
	 * 
	 * @param source
	 * @return
	 */
	private static String groupByFour(String source) {
		// The loop stops while a full group remains, so there is no trailing space: "123456789"
		// becomes "1234 5678 9", "12345678" becomes "1234 5678", and "" stays "".
		int i = 0;
		String result = "";
		while (i + 4 < source.length()) {
			result += source.substring(i, i + 4) + " ";
			i += 4;
		}
		result += source.substring(i, source.length());
		return result;
	}

	/**
	 * 获取原始文本<br>
	 * @return
	 */
	public final String getRawText() {
		// Removes every space, including any the user typed, giving the value without grouping.
		return getText().toString().replace(" ", "");
	}
	
	/**
	 * 设置格式化水平<br>
	 * @param formatType
	 */
	public final void setFormatType(int formatType) {
		this.formatType = formatType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int curpos;
		String curstr = getText().toString();
		int len = curstr.length();
		// The cursor is clamped to the text length before measuring its distance from the end.
		int selend = getSelectionStart();
		if (selend >= len) {
			selend = len;
		}
		if (!lastText.equals(curstr)) {
			curstr = curstr.replace(" ", "");
			String result = "";
			if (formatType == 1) {
				/* 限制长度 */
				if (curstr.length() > 11) {
					curstr = curstr.substring(0, 11);
				}

				/* 3，后面每4位一个空格.最后一组不管几位也不尾部加空格 */
				if (3 < curstr.length()) {
					result += (curstr.substring(0, 3)) + " ";
					curpos = 3;
				} else {
					curpos = 0;
				}
				while (curpos + 4 < curstr.length()) {
					result += (curstr.substring(curpos, curpos + 4)) + " ";
					curpos += 4;
				}
				result += (curstr.substring(curpos, curstr.length()));
			} else if (formatType == 3) {
				result = groupByFour(curstr);
			} else if (formatType == 2) {
				// Example: 18 characters give "123456 12345678 1234"; ten characters give "123456
				// 7890".
				if (18 < curstr.length()) {
					curstr = curstr.substring(0, 18);
				}
				/* 6,8,4格式 */
				if (6 < curstr.length()) {
					result += (curstr.substring(0, 6) + " ");
					curpos = 6;
				} else {
					curpos = 0;
				}
				if (curpos >= 6) {
					if (14 < curstr.length()) {
						result += (curstr.substring(6, 14) + " ");
						curpos += 8;
					}
					if (curpos >= 14 && 18 < curstr.length()) {
						result += (curstr.substring(14, 18) + " ");
						curpos += 4;
					}
				}
				result += (curstr.substring(curpos, curstr.length()));
			} else {
				result = curstr;
			}
			lastText = result;
			// Setting the text triggers another draw; that pass finds lastText equal and leaves
			// the text alone.
			this.setText(lastText);
			// The cursor keeps its offset from the end. If it was at the end (len equal to
			// selend), it lands at the end of the new text.
			setSelection(lastText.length() - (len - selend));
		}
		super.onDraw(canvas);
	}
}
