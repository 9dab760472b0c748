/*
 * Serializable holder of four string fields with getters and setters. None is initialised, so each
 * reads back null until set.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class RollcallHistory  implements Serializable{

	/**
	 * These fields are package-private, so classes in this package can read or write them directly
	 * and bypass the setters.
	 */
	String CLASS_ID;
	String SCHOOL_ID;
	String USER_ID;
	String TOKEN;
	public String getCLASS_ID() {
		return CLASS_ID;
	}
	public void setCLASS_ID(String cLASS_ID) {
		CLASS_ID = cLASS_ID;
	}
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
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	
	
}
