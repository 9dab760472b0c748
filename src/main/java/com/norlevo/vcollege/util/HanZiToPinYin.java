package com.norlevo.vcollege.util;

import android.icu.text.Transliterator;

/** Chinese characters to pinyin (without tone marks), through the platform's ICU. */
public class HanZiToPinYin {

	private static Transliterator transliterator;

	private HanZiToPinYin() {
	}

	/** The pinyin of a Chinese character, e.g. '张' gives "zhang"; any other character is returned as it is. */
	public static synchronized String toPinYin(char ch) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(String.valueOf(ch));
	}
}
