/*
 * Holds a grade-query request that includes a password: school ID, NUMBER, PASSWORD, TERM, user ID
 * and token. Each is a private string with plain accessors.
 */
package com.norlevo.vcollege.bean;

public class GradesReqInfo {
	private String SCHOOL_ID = "";
	private String NUMBER = "";
	/**
	 * PASSWORD defaults to empty and is returned exactly as stored. No hashing or validation
	 * happens here.
	 */
	private String PASSWORD = "";
	/**
	 * TERM is free text, so its format must match whatever the receiver of the request expects.
	 */
	private String TERM = "";
	private String USER_ID = "";
	private String TOKEN = "";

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

	public String getNUMBER() {
		return NUMBER;
	}

	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}

	public String getTERM() {
		return TERM;
	}

	public void setTERM(String tERM) {
		TERM = tERM;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
}
