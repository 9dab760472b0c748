/*
 * Carries eight string fields for a lost item, such as title, content, creator and image link. The
 * accessors are plain and the fields have no defaults, so each getter returns null until its
 * setter has run.
 */
package com.norlevo.vcollege.bean;

/**
 * 
 * 丢失物品实体类
 * 
 */
public class LostPropertyReqInfo {

	private String SCHOOL_ID;
	private String TITLE;
	private String CONTENT;
	private String CREATEUSER_ID;
	private String CREATEUSER_NAME;
	private String IMG_URL;
	private String CLOSEBY_TYPE;
	private String TOKEN;

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getCREATEUSER_ID() {
		return CREATEUSER_ID;
	}

	/**
	 * CREATEUSER_ID and CREATEUSER_NAME are set independently; nothing here keeps them consistent
	 * with each other.
	 */
	public void setCREATEUSER_ID(String cREATEUSER_ID) {
		CREATEUSER_ID = cREATEUSER_ID;
	}

	public String getCREATEUSER_NAME() {
		return CREATEUSER_NAME;
	}

	public void setCREATEUSER_NAME(String cREATEUSER_NAME) {
		CREATEUSER_NAME = cREATEUSER_NAME;
	}

	public String getIMG_URL() {
		return IMG_URL;
	}

	public void setIMG_URL(String iMG_URL) {
		IMG_URL = iMG_URL;
	}

	/**
	 * CLOSEBY_TYPE is free text, and its allowed values are not checked here.
	 */
	public String getCLOSEBY_TYPE() {
		return CLOSEBY_TYPE;
	}

	public void setCLOSEBY_TYPE(String cLOSEBY_TYPE) {
		CLOSEBY_TYPE = cLOSEBY_TYPE;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
}
