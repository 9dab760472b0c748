package com.norlevo.vcollege.bean;

/**
 * Request of modifyUserInfo for the profession; Gson writes the field names as the JSON keys.
 * Fields default to "".
 */
public class UpdateUserProfessionReqInfo {

	private String PROFESSIONAL = "";
	private String PROFESSIONAL_ID = "";
	private String USER_ID = "";
	private String TOKEN = "";

	public String getPROFESSIONAL() {
		return PROFESSIONAL;
	}

	public void setPROFESSIONAL(String PROFESSIONAL) {
		this.PROFESSIONAL = PROFESSIONAL;
	}

	public String getPROFESSIONAL_ID() {
		return PROFESSIONAL_ID;
	}

	public void setPROFESSIONAL_ID(String PROFESSIONAL_ID) {
		this.PROFESSIONAL_ID = PROFESSIONAL_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

}
