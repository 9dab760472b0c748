/*
 * Holds one record of six strings: school ID, user ID, scanned user ID, scan step, status and
 * process ID. Every field starts as an empty string, so a fresh instance reads back empty values,
 * not null, until a setter runs.
 */
package com.norlevo.vcollege.bean;

public class XinShengLiuChengBean {

	private String SCHOOL_ID = "";
	private String USER_ID = "";
	/**
	 * Kept apart from USER_ID, so one record can name two different users.
	 */
	private String SCANNED_USER_ID = "";
	private String SCAN_STEP = "";
	private String STATUS = "";
	private String PROCESS_ID = "";
	
	
	public String getPROCESS_ID() {
		return PROCESS_ID;
	}

	public void setPROCESS_ID(String pROCESS_ID) {
		PROCESS_ID = pROCESS_ID;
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

	public String getSCANNED_USER_ID() {
		return SCANNED_USER_ID;
	}

	public void setSCANNED_USER_ID(String sCANNED_USER_ID) {
		SCANNED_USER_ID = sCANNED_USER_ID;
	}

	public String getSCAN_STEP() {
		return SCAN_STEP;
	}

	public void setSCAN_STEP(String sCAN_STEP) {
		SCAN_STEP = sCAN_STEP;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}


}
