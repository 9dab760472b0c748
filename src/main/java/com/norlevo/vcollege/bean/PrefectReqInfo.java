/*
 * Holds five private string fields, each defaulting to an empty string, with getters and setters
 * that store values unchecked.
 */
package com.norlevo.vcollege.bean;

public class PrefectReqInfo  {

	private   String SCHOOL_ID ="";
	private   String USER_ID= "";
	private   String TOKEN = "";
	private   String PARENT_ID = "";
	/**
	 * YEAR is kept as a string with no format check, so a caller that needs a number must parse
	 * it.
	 */
	private   String YEAR = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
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
	public String getPARENT_ID() {
		return PARENT_ID;
	}
	public void setPARENT_ID(String pARENT_ID) {
		PARENT_ID = pARENT_ID;
	}
	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}


}
