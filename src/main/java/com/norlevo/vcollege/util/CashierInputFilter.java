/*
 * Input filter for amount fields that admits digits and one decimal point, limits the fraction to
 * two digits and rejects values above Integer.MAX_VALUE. Android passes each edit as the new text
 * plus the range of existing text it replaces. Returning "" drops an insertion, and returning the
 * replaced range of dest keeps the field unchanged.
 */
package com.norlevo.vcollege.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // Matches any run of digits and dots, including the empty string.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * 
     * @param source   新输入的字符串
     * @param start    新输入的字符串起始下标
     * @param end      新输入的字符串终点下标
     * @param dest     输入之前文本框内容
     * @param dstart   原内容中被替换部分的起始坐标
     * @param dend     原内容中被替换部分的终点坐标
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
    	CharSequence input;
    	String sourceText = source.toString();
        String destText = dest.toString();
        // Deletions arrive with an empty source and pass through as "".
        if (TextUtils.isEmpty(sourceText)) {
            input = "";
        }else{
        	Matcher matcher=mPattern.matcher(source);    
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                	input = "";
                	return input;
                }else{
                	if(POINTER.equals(sourceText)){ //已经输入小数点的情况下，只能输入数字
                		input = "";
                		return input;
                	}
                	int index = destText.indexOf(POINTER);
                	int length = dend - index;
                	// Counts characters from the dot to the edit end. In "12.3" with the caret at
                	// the end, dend 4 minus index 2 gives 2, so the edit is kept and gives
                	// "12.34"; in "12.34" it gives 3, so the edit is refused.
                	if (length > POINTER_LENGTH) {
                		return dest.subSequence(dstart, dend);
                	}
                	
                }

            } else {
                if (!matcher.matches()) {
                	input = "";
                	return input;
                }else{
                	if(POINTER.equals(source) || ZERO.equals(source)){
                		if (TextUtils.isEmpty(destText)) {
                			input = "";
                			return input;
                		}
                	}
                }
            }

            // For this check the new text is appended to the old one regardless of caret position;
            // results above 2147483647 are refused.
            double sumText = Double.parseDouble(destText + sourceText);
            if (sumText > MAX_VALUE) {
            	return dest.subSequence(dstart, dend);
            }
            // For a plain insertion the replaced range is empty, so this is just the new text.
            input = dest.subSequence(dstart, dend) + sourceText;
        }
        return input;
    }

}
