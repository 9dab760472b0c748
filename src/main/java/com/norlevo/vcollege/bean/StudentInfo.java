/*
 * Holds ten private string fields, each defaulting to an empty string, with getters and setters
 * that store values unchecked.
 */
package com.norlevo.vcollege.bean;

/*SCHOOL_ID (varchar(50)): 学校编号 [老师提交],

ROLLCALL_ID (varchar(32)): 点名编号 [老师提交],

USER_ID (varchar(32)): 学生编号[从web服务器获取],

STUDENT_ID (varchar(32)): 学生UID [老师提交],

STATUS (char(1)): 0：出勤；1：缺勤 [老师提交],

REMARK (varchar(15)): 备注[老师提交]*/

public class StudentInfo  {
	/**
	 * Fields from SCHOOL_ID to REMARK are the ones listed in the header comment. COURSE_ID,
	 * CLASS_NAME, CLASS_ID and TOKEN are not listed there.
	 */
	private   String SCHOOL_ID = "";
	private   String ROLLCALL_ID = "";
	private   String USER_ID = "";
	private   String STUDENT_ID = "";
	/**
	 * STATUS starts as "", which matches neither listed code, so a record whose status was never
	 * set is neither "0" nor "1".
	 */
	private   String STATUS="";
	/**
	 * The header gives REMARK a size, but nothing here checks its length.
	 */
	private   String REMARK = "";
//辅助
	private   String COURSE_ID = "";
	private   String CLASS_NAME = "";
	private   String CLASS_ID = "";
	private   String TOKEN ="";
	
	
	
	public String getCLASS_ID() {
		return CLASS_ID;
	}
	public void setCLASS_ID(String cLASS_ID) {
		CLASS_ID = cLASS_ID;
	}
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
	public String getCOURSE_ID() {
		return COURSE_ID;
	}
	public void setCOURSE_ID(String cOURSE_ID) {
		COURSE_ID = cOURSE_ID;
	}
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}
	public void setCLASS_NAME(String cLASS_NAME) {
		CLASS_NAME = cLASS_NAME;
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
	/**
	 * Any string is stored as given, including codes other than "0" and "1".
	 */
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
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
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}	
}
