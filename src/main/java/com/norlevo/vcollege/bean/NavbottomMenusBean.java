/*
 * Holds four string fields, each starting as an empty string, behind plain getters and setters, so
 * a field that was never set reads back as "" rather than null.
 */
package com.norlevo.vcollege.bean;

public class NavbottomMenusBean {
	
	String SCHOOL_ID="";
	String CLASS_NAME="";
	String USER_ID="";
	String TOKEN="";
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}
	public void setCLASS_NAME(String cLASS_NAME) {
		CLASS_NAME = cLASS_NAME;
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
	/**
	 * Leaves every field at its empty-string default.
	 */
	public NavbottomMenusBean()
	{
		
	}

}
