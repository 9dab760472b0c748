/*
 * Orders users by sort letter the same way: "@" sorts first, "#" last, anything else by string
 * order, and equal letters compare as 0.
 */
package com.norlevo.vcollege.util;

import com.norlevo.vcollege.bean.UserInfo;

import java.util.Comparator;

public class PinyinComparatorUserInfo implements Comparator<UserInfo> {

	public int compare(UserInfo o1, UserInfo o2) {
		//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
