/*
 * Holds four private string fields, each defaulting to an empty string, with getters and setters
 * that store values unchecked.
 */
package com.norlevo.vcollege.bean;

public class SavedImFriendReqInfo {
	
	private   String SCHOOL_ID ="";
	private   String USER_ID ="";  //add one friend
	/**
	 * FRIEND_ID is separate from USER_ID, and nothing here stops both from holding the same value.
	 */
	private   String FRIEND_ID ="";
	private   String TOKEN ="";
	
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
	public String getFRIEND_ID() {
		return FRIEND_ID;
	}
	public void setFRIEND_ID(String fRIEND_ID) {
		FRIEND_ID = fRIEND_ID;
	}
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
	
}
