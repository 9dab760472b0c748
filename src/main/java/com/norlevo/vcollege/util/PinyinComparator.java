/*
 * Orders contacts by their letter: "@" sorts first and "#" last, other letters compare as strings,
 * and equal letters compare as 0.
 */
package com.norlevo.vcollege.util;

import com.norlevo.vcollege.bean.ContractInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContractInfo> {

	public int compare(ContractInfo o1, ContractInfo o2) {
		//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getLetter().equals(o2.getLetter())) {
			return 0;
		} else if (o1.getLetter().equals("@")
				|| o2.getLetter().equals("#")) {
			return -1;
		} else if (o1.getLetter().equals("#")
				|| o2.getLetter().equals("@")) {
			return 1;
		} else {
			return o1.getLetter().compareTo(o2.getLetter());
		}
	}

}
