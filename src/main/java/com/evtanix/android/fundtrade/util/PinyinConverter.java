/*
 * Lazily creates one shared converter that holds an ICU transliterator, which turns Han text into
 * Latin and then strips accents down to ASCII.
 */
package com.evtanix.android.fundtrade.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调，音节之间无空格），用于城市搜索；拉丁字母原样保留
 */
public final class PinyinConverter {

	private static PinyinConverter instance = null;

	private final Transliterator transliterator = Transliterator
			.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	/**
	 * 例如 "北京" → "beijing"，"Beijing" → "Beijing"
	 */
	public String toPinyin(String text) {
		// Removes every space, both the ones between syllables and any already in the input.
		return transliterator.transliterate(text).replace(" ", "");
	}
}
