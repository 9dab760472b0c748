/*
 * Serializable holder of three package-private string fields, each null until set, with getters
 * and setters that store values as given.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * Student Class Device_Mark对象 
 */
public class SCDMInfo  implements Serializable {
	String SCHOOL_ID;
	String USER_ID;
	String TOKEN;
	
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
