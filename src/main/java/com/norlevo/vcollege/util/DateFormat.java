package com.norlevo.vcollege.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.text.format.DateUtils;

/** Date helpers: the pull-to-refresh "last updated" label and a day range check. */
public class DateFormat {

	private DateFormat() {
	}

	/** "最后更新：" followed by the date and time of millis. */
	public static String formatLastUpdateDate(Context context, long millis) {
		return "最后更新：" + DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * True when date falls on or after the day begin and on or before the day end, both
	 * "yyyy-MM-dd" (text after the date is ignored). False when either cannot be read.
	 */
	public static boolean isInDate(Date date, String begin, String end) {
		if (date == null || begin == null || end == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date first = format.parse(begin.trim());
			Calendar last = Calendar.getInstance();
			last.setTime(format.parse(end.trim()));
			last.add(Calendar.DAY_OF_MONTH, 1);
			return !date.before(first) && date.before(last.getTime());
		} catch (ParseException e) {
			return false;
		}
	}
}
