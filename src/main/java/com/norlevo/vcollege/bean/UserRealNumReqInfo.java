/*
 * Holds a real name and a number together with a user ID and a token, all private strings that
 * start empty and pass unchanged through their accessors.
 */
package com.norlevo.vcollege.bean;

public class UserRealNumReqInfo {
	private String REALNAME="";
	private String NUMBER="";
	private String USER_ID="";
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
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getNUMBER() {
		return NUMBER;
	}
	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

	
	
}
