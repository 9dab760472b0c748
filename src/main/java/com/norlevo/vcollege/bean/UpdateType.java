/*
 * Carries one roll-call status change: who makes the request (USER_ID, TOKEN), which student,
 * school and roll-call record it targets, plus a status and remark. Every field is a String with
 * no initializer, so it is null until set.
 */
package com.norlevo.vcollege.bean;

public class UpdateType {
	/*
	 * USER_ID - string 用户ID TOKEN - string 人员token 
	 * STUDENT_ID - string 学生ID 
	 * SCHOOL_ID- string 学校ID
	 * STATUS - int 分类：1为未点，2为出席，3为迟到4为早退，5为旷课 
	 * REMARK - string 备注 
	 * ROLLCALL_ID:点名表id
	 */
	private String USER_ID;
	private String TOKEN;
	private String STUDENT_ID;
	private String SCHOOL_ID;
	/**
	 * STATUS is a String although the header calls it int. A numeric code must be turned into text
	 * before it is set, for example with String.valueOf(3), and parsed back when read.
	 */
	private String STATUS;
	private String REMARK;
	private String ROLLCALL_ID;

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getROLLCALL_ID() {
		return ROLLCALL_ID;
	}

	public void setROLLCALL_ID(String rOLLCALL_ID) {
		ROLLCALL_ID = rOLLCALL_ID;
	}

	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}

	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

}
