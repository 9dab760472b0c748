/*
 * Holds a label id, label name, student list, school id, user id and token, with plain accessors.
 * No field has an initializer, so each stays null until set, unlike the beans that default to "".
 */
package com.norlevo.vcollege.bean;

public class UpdateLableReqInfo {
	/*
	 * $ ID:标签ID $LABEL_NAME:标签名 $SCHOOL_ID:学校ID $STUDENT_LIST：学生列表
	 */
	private String ID;
	private String SCHOOL_ID;
	/**
	 * USER_ID and TOKEN are not listed in the header comment. They are set and read like the other
	 * fields.
	 */
	private String USER_ID;
	/**
	 * The student list is a single String, so the caller must encode several students into this
	 * one value.
	 */
	private String STUDENT_LIST;
	private String LABEL_NAME;
	private String TOKEN;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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

	public String getSTUDENT_LIST() {
		return STUDENT_LIST;
	}

	public void setSTUDENT_LIST(String sTUDENT_LIST) {
		STUDENT_LIST = sTUDENT_LIST;
	}

	public String getLABEL_NAME() {
		return LABEL_NAME;
	}

	public void setLABEL_NAME(String lABEL_NAME) {
		LABEL_NAME = lABEL_NAME;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

}
