/*
 * Holds six private string fields, each defaulting to an empty string, behind getters and setters
 * that store values as given.
 */
package com.norlevo.vcollege.bean;

public class SavePlaygroundReqInfo   {

	private   String CREATEUSERID ="";
	private   String CONTENT = "";
	/**
	 * ATTACH is a single string. Nothing here splits or checks it, so any structure for several
	 * attachments is up to the caller.
	 */
	private   String ATTACH = "";
	private   String SCHOOL_ID = "";
	private   String USER_ID = "";
	private   String TOKEN = "";
	
	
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
	public String getCREATEUSERID() {
		return CREATEUSERID;
	}
	public void setCREATEUSERID(String cREATEUSERID) {
		CREATEUSERID = cREATEUSERID;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getATTACH() {
		return ATTACH;
	}
	public void setATTACH(String aTTACH) {
		ATTACH = aTTACH;
	}
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}




}
