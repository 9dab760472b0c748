/*
 * Holds a user profile submission: college ID, real name, year, PROFESSIONAL with PROFESSIONAL_ID,
 * CLASSNAME with CLASS_ID, a user ID and a token. All are strings that start empty.
 */
package com.norlevo.vcollege.bean;

public class submitUserInfoReqInfo {
	private String COLLEGE_ID = "";
	private String REALNAME = "";
	private String YEAR = "";
	/**
	 * Names and their IDs are separate fields, so setting CLASSNAME does not change CLASS_ID and
	 * the two can disagree.
	 */
	private String PROFESSIONAL = "";
	private String PROFESSIONAL_ID = "";
	private String CLASSNAME = "";
	private String CLASS_ID = "";
	/**
	 * Unlike the other fields, this one is camel case, so its accessors are getUserId and
	 * setUserId, not an upper-case USER_ID form.
	 */
	private String userId = "";
	private String TOKEN = "";

	public String getPROFESSIONAL_ID() {
		return PROFESSIONAL_ID;
	}

	public void setPROFESSIONAL_ID(String pROFESSIONAL_ID) {
		PROFESSIONAL_ID = pROFESSIONAL_ID;
	}

	
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
	
}
