/*
 * Collects a user's profile fields — school, college, professional and class (each as a name
 * and/or id), real name, entry year and id card — with the user id and token. Every field starts
 * as the empty string and has only a plain getter and setter, so an unset field reads as "" rather
 * than null. Nothing here checks that related fields agree or that values are well formed.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserPrefectReqInfo {

	 // # 	SCHOOL_ID 学校ID
	  //#PROFESSIONAL -string： 专业名字
	   // PROFESSIONAL_ID -string： 专业id
	  //#CLASSNAME -string 班级名字
	 //#CLASS_ID -string 班级id
	 //#REALNAME：-string 真实名字
	  //#IDCARD：-string  身份证
	  //#YEAR 入学年份
    //COLLEGE_ID院系ID

	private String SCHOOL_ID = "";//学校ID
	
	/**
	 * Professional and class are each kept as a name and an id in separate fields. Setting one
	 * does not change the other, so the caller must keep each pair consistent.
	 */
	private String PROFESSIONAL_ID = "";//专业ID
	
	private String COLLEGE_ID = "";//院系ID

	private String REALNAME = "";//# 真实名字

	/**
	 * YEAR is a string with no range or digit check, so "" means not set rather than year zero.
	 */
	private String YEAR = "";// #YEAR 入学年份

	private String PROFESSIONAL = "";// #专业名字

	private String CLASSNAME = "";// #班级名字

	private String CLASS_ID = "";// #班级id

	/**
	 * IDCARD is stored exactly as given, with no format or length check.
	 */
	private String IDCARD = "";// #IDCARD 身份证

	// #快捷登录USER_ID
	private String USER_ID = "";

	// #快捷登录TOKEN
	private String TOKEN = "";

	
	
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getPROFESSIONAL_ID() {
		return PROFESSIONAL_ID;
	}

	public void setPROFESSIONAL_ID(String pROFESSIONAL_ID) {
		PROFESSIONAL_ID = pROFESSIONAL_ID;
	}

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

	public String getCOLLEGE_ID() {
		return COLLEGE_ID;
	}

	public void setCOLLEGE_ID(String cOLLEGE_ID) {
		COLLEGE_ID = cOLLEGE_ID;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	public String getYEAR() {
		return YEAR;
	}

	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

	public String getPROFESSIONAL() {
		return PROFESSIONAL;
	}

	public void setPROFESSIONAL(String pROFESSIONAL) {
		PROFESSIONAL = pROFESSIONAL;
	}

	public String getCLASSNAME() {
		return CLASSNAME;
	}

	public void setCLASSNAME(String cLASSNAME) {
		CLASSNAME = cLASSNAME;
	}

	public String getCLASS_ID() {
		return CLASS_ID;
	}

	public void setCLASS_ID(String cLASS_ID) {
		CLASS_ID = cLASS_ID;
	}

	public String getIDCARD() {
		return IDCARD;
	}

	public void setIDCARD(String iDCARD) {
		IDCARD = iDCARD;
	}

}
