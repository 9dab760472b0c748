// Stand-in for the Easemob chat SDK's pinyin helper: turns Chinese characters into pinyin with
// the platform's ICU transliterator (Android 10+); other text, or older systems, keep the text.
package com.easemob.util;

import android.os.Build;

import java.util.ArrayList;

public class HanziToPinyin {
	public static class Token {
		public String source;
		public String target;
	}

	private static final HanziToPinyin instance = new HanziToPinyin();
	private Object transliterator;

	public static HanziToPinyin getInstance() {
		return instance;
	}

	/** One token per character of the input. */
	public synchronized ArrayList<Token> get(String input) {
		if (transliterator == null && Build.VERSION.SDK_INT >= 29)
			transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
		ArrayList<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
			Token t = new Token();
			t.source = input.substring(i, input.offsetByCodePoints(i, 1));
			t.target = transliterator == null ? t.source
					: ((android.icu.text.Transliterator) transliterator).transliterate(t.source).trim();
			if (t.target.isEmpty())
				t.target = t.source;
			tokens.add(t);
		}
		return tokens;
	}
}
