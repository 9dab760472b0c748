/*
 * Serializable bean of three package-private strings: SCHOOL_ID, TOKEN and ID. Each starts as an
 * empty string, and the setters overwrite them exactly as given, null included.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class Leave_xiangqing implements Serializable {
	String SCHOOL_ID = "";
	String TOKEN = "";
	String ID = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}
}
