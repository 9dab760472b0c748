/*
 * Serializable bean with four string fields, each starting as "" rather than null, so a getter
 * called before its setter returns an empty string.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class ActStatusinfo implements Serializable {
	/**
	 * The fields are package-private, so code in the same package can also read or write them
	 * directly, bypassing the setters.
	 */
	String SCHOOL_ID = "";
	String VALID_CODE = "";
	String USER_ID = "";
	String TOKEN = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getVALID_CODE() {
		return VALID_CODE;
	}

	public void setVALID_CODE(String vALID_CODE) {
		VALID_CODE = vALID_CODE;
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
}
