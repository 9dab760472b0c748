/*
 * Carries a class id and class name with a user id and token. All four default to "" and have
 * plain accessors.
 */
package com.norlevo.vcollege.bean;

public class UpdateUserClassReqInfo {

	// CLASS_ID - string 班级ID
	// CLASSNAME - string 班级名字

	// #班级ID
	private String CLASS_ID = "";
	// #班级名字
	private String CLASSNAME = "";
	// #快捷登录USER_ID
	private String USER_ID="";
	 
	
	/**
	 * TOKEN has no comment of its own, but it defaults to "" like the other fields.
	 */
	private String TOKEN="";

	
	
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

	public String getCLASS_ID() {
		return CLASS_ID;
	}

	public void setCLASS_ID(String cLASS_ID) {
		CLASS_ID = cLASS_ID;
	}

	public String getCLASSNAME() {
		return CLASSNAME;
	}

	public void setCLASSNAME(String cLASSNAME) {
		CLASSNAME = cLASSNAME;
	}

}
