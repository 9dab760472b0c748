/*
 * Holds eight private string fields, each starting as an empty string, with plain getters and
 * setters, so a field that was never set reads back as "" rather than null.
 */
package com.norlevo.vcollege.bean;

public class PlayGroundReqInfo   {

	private   String SCHOOL_ID = "";
	private   String USER_ID = "";
	/**
	 * VOICE_TIME is text, so a caller must parse it before treating it as a duration. It stays ""
	 * until set.
	 */
	private   String VOICE_TIME = "";
	private   String TOKEN = "";
	private   String CONTENT = "";
	private   String CREATEUSERID = "";
	private   String IMG_URL = "";
	private   String VOICE_URL = "";
	
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	/**
	 * Setters store the argument as given, so passing null replaces the empty-string default with
	 * null.
	 */
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getVOICE_TIME() {
		return VOICE_TIME;
	}
	public void setVOICE_TIME(String vOICE_TIME) {
		VOICE_TIME = vOICE_TIME;
	}
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getCREATEUSERID() {
		return CREATEUSERID;
	}
	public void setCREATEUSERID(String cREATEUSERID) {
		CREATEUSERID = cREATEUSERID;
	}
	public String getIMG_URL() {
		return IMG_URL;
	}
	public void setIMG_URL(String iMG_URL) {
		IMG_URL = iMG_URL;
	}
	public String getVOICE_URL() {
		return VOICE_URL;
	}
	public void setVOICE_URL(String vOICE_URL) {
		VOICE_URL = vOICE_URL;
	}

}
