/*
 * Holds a request that sets a grade-query password: school ID, NUMBER, old and new passwords, a
 * TYPE, user ID and token. Each is a private string with plain accessors.
 */
package com.norlevo.vcollege.bean;

public class GradesPwdSetReqInfo {
	private String SCHOOL_ID = "";
	private String NUMBER = "";
	/**
	 * Both passwords are plain strings that default to empty. Nothing here compares them or checks
	 * their length, so any such rule must be applied by the caller.
	 */
	private String OLD_PWD = "";
	private String NEW_PWD = "";
	/**
	 * TYPE is free text, and its allowed values are not defined in this class.
	 */
	private String TYPE = "";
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

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getOLD_PWD() {
		return OLD_PWD;
	}

	public void setOLD_PWD(String oLD_PWD) {
		OLD_PWD = oLD_PWD;
	}

	public String getNEW_PWD() {
		return NEW_PWD;
	}

	public void setNEW_PWD(String nEW_PWD) {
		NEW_PWD = nEW_PWD;
	}
}
