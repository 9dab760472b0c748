/*
 * Holds four attendance counts for one student as strings, each with a plain getter and setter.
 * The class is Serializable, and every field stays null until its setter runs.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class StudentQingJiaInfo implements Serializable {

	/**
	 * The counts are text, so callers must parse them before adding or comparing them, and must
	 * handle null or non-numeric values.
	 */
	String ZONGSHU;// ZONGSHU"-总数",
 
	String QUEQINCISHU;// QUEQINCISHU"-缺勤次数",

	String QINGJIACISHU;// QINGJIACISHU:"-请假次数",
 
	String QITACISHU;// QITACISHU:"-其他次数",
 

	public String getZONGSHU() {
		return ZONGSHU;
	}

	public void setZONGSHU(String zONGSHU) {
		ZONGSHU = zONGSHU;
	}

	public String getQUEQINCISHU() {
		return QUEQINCISHU;
	}

	public void setQUEQINCISHU(String qUEQINCISHU) {
		QUEQINCISHU = qUEQINCISHU;
	}

	public String getQINGJIACISHU() {
		return QINGJIACISHU;
	}

	public void setQINGJIACISHU(String qINGJIACISHU) {
		QINGJIACISHU = qINGJIACISHU;
	}

	public String getQITACISHU() {
		return QITACISHU;
	}

	public void setQITACISHU(String qITACISHU) {
		QITACISHU = qITACISHU;
	}

}
