/*
 * Groups seven string fields: mobile, real name, school ID, image path, college ID, number and
 * user ID. Each defaults to an empty string and is reached only through a getter and setter pair.
 */
package com.norlevo.vcollege.bean;

public class UserIdenReqInfo {

	private String MOBILE = "";
	private String REALNAME = "";
	private String SCHOOL_ID = "";
	private String IMG_PATH = "";
	private String COLLEGE_ID = "";
	private String NUMBER = "";
	/**
	 * Unlike the request holders beside it, this one has no TOKEN field, so the user ID is the
	 * only caller identifier it carries.
	 */
	private String USER_ID = "";

	
	
	
	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getREALNAME() {
		return REALNAME;
	}

	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getIMG_PATH() {
		return IMG_PATH;
	}

	public void setIMG_PATH(String iMG_PATH) {
		IMG_PATH = iMG_PATH;
	}

	public String getCOLLEGE_ID() {
		return COLLEGE_ID;
	}

	public void setCOLLEGE_ID(String cOLLEGE_ID) {
		COLLEGE_ID = cOLLEGE_ID;
	}

	public String getNUMBER() {
		return NUMBER;
	}

	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

	
	
}
