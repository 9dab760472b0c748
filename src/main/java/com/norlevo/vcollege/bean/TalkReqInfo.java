/*
 * Carries the fields of a log entry request plus the caller's USER_ID and TOKEN, with plain
 * getters and setters. Every field starts as the empty string, so a getter returns "" rather than
 * null unless a setter was given null. The class adds no checks, so the rule on who may set
 * STUDENT_ID must be enforced wherever this object is handled.
 */
package com.norlevo.vcollege.bean;

public class TalkReqInfo {

	/*
	 * STUDENT_ID - string 学生id (如果是当前班级管理员权限 可以指定学生，如果是其他权限，只能发给自己。) 
CONTENT - string 日志内容 
TITLE - string 标题 
TIME - string time类型 
AREA - string 地点 
CREATE_USER_ID 创建人ID 
SCHOOL_ID 学校ID 
	 */
	private String STUDENT_ID = "";

	private String CONTENT = "";

	private String TITLE = "";

	/**
	 * TIME is stored as plain text with no parsing or format check, so the format is whatever the
	 * caller supplies.
	 */
	private String TIME = "";

	private String AREA = "";

	private String CREATE_USER_ID = "";

	private String SCHOOL_ID = "";
	
	
	/**
	 * USER_ID and TOKEN are not in the field list above. Like the other fields, they default to
	 * the empty string.
	 */
	private String USER_ID = "";
	private String TOKEN = "";
	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}

	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String tIME) {
		TIME = tIME;
	}

	public String getAREA() {
		return AREA;
	}

	public void setAREA(String aREA) {
		AREA = aREA;
	}

	public String getCREATE_USER_ID() {
		return CREATE_USER_ID;
	}

	public void setCREATE_USER_ID(String cREATE_USER_ID) {
		CREATE_USER_ID = cREATE_USER_ID;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	
}
