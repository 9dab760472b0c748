/*
 * Holds seven string fields for a leave request in a Serializable bean. The no-argument
 * constructor sets all of them to "", and the setters replace values without any check.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class Leaveinfo implements Serializable {
	String SCHOOL_ID;
	String USER_ID;
	String TOKEN;
	String LEAVE_TYPE;
	String START_DATE;
	String END_DATE;
	String LEAVE_CAUSE;

	/**
	 * Because every field is set to "" here, a new object's getters return null only after a
	 * setter has stored null.
	 */
	public Leaveinfo() {
		SCHOOL_ID = "";
		USER_ID = "";
		TOKEN = "";
		LEAVE_TYPE = "";
		START_DATE = "";
		END_DATE = "";
		LEAVE_CAUSE = "";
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

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}

	public String getLEAVE_TYPE() {
		return LEAVE_TYPE;
	}

	public void setLEAVE_TYPE(String lEAVE_TYPE) {
		LEAVE_TYPE = lEAVE_TYPE;
	}

	/**
	 * START_DATE and END_DATE are plain strings; nothing here checks their format or that one
	 * comes before the other.
	 */
	public String getSTART_DATE() {
		return START_DATE;
	}

	public void setSTART_DATE(String sTART_DATE) {
		START_DATE = sTART_DATE;
	}

	public String getEND_DATE() {
		return END_DATE;
	}

	public void setEND_DATE(String eND_DATE) {
		END_DATE = eND_DATE;
	}

	public String getLEAVE_CAUSE() {
		return LEAVE_CAUSE;
	}

	public void setLEAVE_CAUSE(String lEAVE_CAUSE) {
		LEAVE_CAUSE = lEAVE_CAUSE;
	}
}
