/*
 * Serializable holder of eleven package-private string fields with getters and setters. Only TOKEN
 * starts as an empty string, so every other field reads back null until set, and setters store any
 * value as given.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

//迟到传给后台的内容
/**
 * SCHOOL_ID (varchar(50)): 学校编号 ,
CLASS_ID (varchar(32)): 班级编号 ,
STUDENT_NAME (varchar(15)): 学生姓名,
STUDENT_ID (varchar(32)): 学生编号,
START_TIME (date): 开始时间,
END_TIME (date): 截至时间
 */
public class SeashNameInfo  implements Serializable {

	/**
	 * The header comment lists column sizes, such as 15 for STUDENT_NAME, but setters accept
	 * strings of any length.
	 */
	String SCHOOL_ID;
	String CLASS_ID;
	String STUDENT_NAME;
	String STUDENT_ID;
	/**
	 * START_TIME and END_TIME are plain strings. Nothing checks their format or that START_TIME
	 * comes before END_TIME.
	 */
	String START_TIME;
	String END_TIME;

	/**
	 * EQUAL_TIMES, LESS_TIMES and GREAT_TIMES are text, so a caller must parse them to compare
	 * counts. They stay null if never set.
	 */
	String EQUAL_TIMES;
	String LESS_TIMES;
	
	//计数
	String GREAT_TIMES;
	String USER_ID;
	
	String TOKEN = "";
	
	
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public String getCLASS_ID() {
		return CLASS_ID;
	}
	public void setCLASS_ID(String cLASS_ID) {
		CLASS_ID = cLASS_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}
	public void setSTUDENT_NAME(String sTUDENT_NAME) {
		STUDENT_NAME = sTUDENT_NAME;
	}
	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}
	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}
	public String getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}
	public String getEQUAL_TIMES() {
		return EQUAL_TIMES;
	}
	public void setEQUAL_TIMES(String eQUAL_TIMES) {
		EQUAL_TIMES = eQUAL_TIMES;
	}
	public String getLESS_TIMES() {
		return LESS_TIMES;
	}
	public void setLESS_TIMES(String lESS_TIMES) {
		LESS_TIMES = lESS_TIMES;
	}
	public String getGREAT_TIMES() {
		return GREAT_TIMES;
	}
	public void setGREAT_TIMES(String gREAT_TIMES) {
		GREAT_TIMES = gREAT_TIMES;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	
}
