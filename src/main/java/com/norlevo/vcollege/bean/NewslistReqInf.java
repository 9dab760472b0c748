/*
 * Carries four private string fields through getters and setters, and each field stays null until
 * its setter runs.
 */
package com.norlevo.vcollege.bean;

public class NewslistReqInf   {

	private   String SCHOOL_ID ;
	private   String USER_ID ;
	private   String TOKEN ;
	private   String TYPE ;


	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	/**
	 * The this. qualifier is required here because the parameter shadows the field. A bare
	 * assignment would write to the parameter and leave the field null.
	 */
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
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
	

}
