/*
 * Holds a teacher's grade-query request: school ID, a NUMBER, a term, user ID and token. Each is a
 * private string that starts empty.
 */
package com.norlevo.vcollege.bean;

public class GradesByTeacherReqInfo {
	private String SCHOOL_ID = "";
	private String NUMBER = "";
	private String TERM = "";
	private String USER_ID = "";
	private String TOKEN = "";

	/**
	 * The TOKEN accessors come first, but field and accessor order has no effect, and no value is
	 * checked here.
	 */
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
