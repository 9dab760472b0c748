/*
 * Groups six strings, including TERM and INSTRUCTOR_ID, in a Serializable bean. Its fields are
 * package-private, so code in the same package can read or write them without going through the
 * accessors.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class KeChengNameInfo implements Serializable {
	String SCHOOL_ID;
	String CLASS_NAME;
	String INSTRUCTOR_ID;
	/**
	 * Only TOKEN starts as an empty string; the other five fields read null until set.
	 */
	String TOKEN = "";
	String TERM;
	String USER_ID;

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	public String getTERM() {
		return TERM;
	}

	public void setTERM(String TERM) {
		this.TERM = TERM;
	}

	public String getINSTRUCTOR_ID() {
		return INSTRUCTOR_ID;
	}

	public void setINSTRUCTOR_ID(String INSTRUCTOR_ID) {
		this.INSTRUCTOR_ID = INSTRUCTOR_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}

	public String getCLASS_NAME() {
		return CLASS_NAME;
	}

	public void setCLASS_NAME(String CLASS_NAME) {
		this.CLASS_NAME = CLASS_NAME;
	}
}
