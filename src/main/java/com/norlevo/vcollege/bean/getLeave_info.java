/*
 * Holds one leave record as strings: the requesting user, the leave type, date, cause and status,
 * a start and end date, a creation date, and four audit slots. Each audit slot has an ID and a
 * date. The record also carries a real name and image path for the requester and for each of the
 * four auditors. All fields start as empty strings, and every accessor copies the value in or out
 * unchanged, so no date or status is parsed or checked here. Serializable lets an instance pass
 * through Java object serialization.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class getLeave_info implements Serializable {
	/**
	 * Every field has package access, so code in this package can change it without going through
	 * the getter or setter.
	 */
	String ID = "";
	 String USER_ID = "";
	 String LEAVE_TYPE = "";
	 String LEAVE_DATE = "";
	 String LEAVE_CAUSE = "";
	 /**
	  * Kept as a plain string; no accessor limits which status values can be stored.
	  */
	 String LEAVE_STATUS = "";
	 /**
	  * Start and end dates are independent strings; nothing here orders them or checks that the
	  * end follows the start.
	  */
	 String START_DATE = "";
	 String END_DATE = "";
	 String CREATE_DATE = "";
	 /**
	  * Four audit slots follow, each an ID and a date field: AUDIT, ASSISTAUDIT, SICKAUDIT and
	  * SICKASSISTAUDIT. Setting one slot leaves the other three untouched.
	  */
	 String AUDIT_ID = "";
	 String AUDIT_DATE = "";
	 String ASSISTAUDIT_ID = "";
	 String ASSISTAUDIT_DATE = "";
	 String SICKAUDIT_ID = "";
	 String SICKAUDIT_DATE = "";
	 String SICKASSISTAUDIT_ID = "";
	 String SICKASSISTAUDIT_DATE = "";
	 /**
	  * Names and image paths are stored beside the IDs, so they can disagree with the ID fields if
	  * only one side is set.
	  */
	 String USER_REAL_NAME = "";
	 String USER_IMG_PATH = "";
	 /**
	  * The same name and image pair repeats for each of the four audit slots, in the same order as
	  * the ID and date fields above.
	  */
	 String AUDIT_REAL_NAME = "";
	 String AUDIT_IMG_PATH = "";
	 String ASSISTAUDIT_REAL_NAME = "";
	 String ASSISTAUDIT_IMG_PATH = "";
	 String SICKAUDIT_REAL_NAME = "";
	 String SICKAUDIT_IMG_PATH = "";
	 String SICKASSISTAUDIT_REAL_NAME = "";
	 String SICKASSISTAUDIT_IMG_PATH = "";
	 
	/**
	 * Accessors come in get and set pairs in field order; none trims, validates or converts its
	 * value.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getLEAVE_TYPE() {
		return LEAVE_TYPE;
	}
	public void setLEAVE_TYPE(String lEAVE_TYPE) {
		LEAVE_TYPE = lEAVE_TYPE;
	}
	public String getLEAVE_DATE() {
		return LEAVE_DATE;
	}
	public void setLEAVE_DATE(String lEAVE_DATE) {
		LEAVE_DATE = lEAVE_DATE;
	}
	public String getLEAVE_CAUSE() {
		return LEAVE_CAUSE;
	}
	public void setLEAVE_CAUSE(String lEAVE_CAUSE) {
		LEAVE_CAUSE = lEAVE_CAUSE;
	}
	public String getLEAVE_STATUS() {
		return LEAVE_STATUS;
	}
	public void setLEAVE_STATUS(String lEAVE_STATUS) {
		LEAVE_STATUS = lEAVE_STATUS;
	}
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
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
	public String getAUDIT_ID() {
		return AUDIT_ID;
	}
	public void setAUDIT_ID(String aUDIT_ID) {
		AUDIT_ID = aUDIT_ID;
	}
	public String getAUDIT_DATE() {
		return AUDIT_DATE;
	}
	public void setAUDIT_DATE(String aUDIT_DATE) {
		AUDIT_DATE = aUDIT_DATE;
	}
	public String getASSISTAUDIT_ID() {
		return ASSISTAUDIT_ID;
	}
	public void setASSISTAUDIT_ID(String aSSISTAUDIT_ID) {
		ASSISTAUDIT_ID = aSSISTAUDIT_ID;
	}
	public String getASSISTAUDIT_DATE() {
		return ASSISTAUDIT_DATE;
	}
	public void setASSISTAUDIT_DATE(String aSSISTAUDIT_DATE) {
		ASSISTAUDIT_DATE = aSSISTAUDIT_DATE;
	}
	public String getSICKAUDIT_ID() {
		return SICKAUDIT_ID;
	}
	public void setSICKAUDIT_ID(String sICKAUDIT_ID) {
		SICKAUDIT_ID = sICKAUDIT_ID;
	}
	public String getSICKAUDIT_DATE() {
		return SICKAUDIT_DATE;
	}
	public void setSICKAUDIT_DATE(String sICKAUDIT_DATE) {
		SICKAUDIT_DATE = sICKAUDIT_DATE;
	}
	public String getSICKASSISTAUDIT_ID() {
		return SICKASSISTAUDIT_ID;
	}
	public void setSICKASSISTAUDIT_ID(String sICKASSISTAUDIT_ID) {
		SICKASSISTAUDIT_ID = sICKASSISTAUDIT_ID;
	}
	public String getSICKASSISTAUDIT_DATE() {
		return SICKASSISTAUDIT_DATE;
	}
	public void setSICKASSISTAUDIT_DATE(String sICKASSISTAUDIT_DATE) {
		SICKASSISTAUDIT_DATE = sICKASSISTAUDIT_DATE;
	}
	public String getUSER_REAL_NAME() {
		return USER_REAL_NAME;
	}
	public void setUSER_REAL_NAME(String uSER_REAL_NAME) {
		USER_REAL_NAME = uSER_REAL_NAME;
	}
	public String getUSER_IMG_PATH() {
		return USER_IMG_PATH;
	}
	public void setUSER_IMG_PATH(String uSER_IMG_PATH) {
		USER_IMG_PATH = uSER_IMG_PATH;
	}
	public String getAUDIT_REAL_NAME() {
		return AUDIT_REAL_NAME;
	}
	public void setAUDIT_REAL_NAME(String aUDIT_REAL_NAME) {
		AUDIT_REAL_NAME = aUDIT_REAL_NAME;
	}
	public String getAUDIT_IMG_PATH() {
		return AUDIT_IMG_PATH;
	}
	public void setAUDIT_IMG_PATH(String aUDIT_IMG_PATH) {
		AUDIT_IMG_PATH = aUDIT_IMG_PATH;
	}
	public String getASSISTAUDIT_REAL_NAME() {
		return ASSISTAUDIT_REAL_NAME;
	}
	public void setASSISTAUDIT_REAL_NAME(String aSSISTAUDIT_REAL_NAME) {
		ASSISTAUDIT_REAL_NAME = aSSISTAUDIT_REAL_NAME;
	}
	public String getASSISTAUDIT_IMG_PATH() {
		return ASSISTAUDIT_IMG_PATH;
	}
	public void setASSISTAUDIT_IMG_PATH(String aSSISTAUDIT_IMG_PATH) {
		ASSISTAUDIT_IMG_PATH = aSSISTAUDIT_IMG_PATH;
	}
	public String getSICKAUDIT_REAL_NAME() {
		return SICKAUDIT_REAL_NAME;
	}
	public void setSICKAUDIT_REAL_NAME(String sICKAUDIT_REAL_NAME) {
		SICKAUDIT_REAL_NAME = sICKAUDIT_REAL_NAME;
	}
	public String getSICKAUDIT_IMG_PATH() {
		return SICKAUDIT_IMG_PATH;
	}
	public void setSICKAUDIT_IMG_PATH(String sICKAUDIT_IMG_PATH) {
		SICKAUDIT_IMG_PATH = sICKAUDIT_IMG_PATH;
	}
	public String getSICKASSISTAUDIT_REAL_NAME() {
		return SICKASSISTAUDIT_REAL_NAME;
	}
	public void setSICKASSISTAUDIT_REAL_NAME(String sICKASSISTAUDIT_REAL_NAME) {
		SICKASSISTAUDIT_REAL_NAME = sICKASSISTAUDIT_REAL_NAME;
	}
	public String getSICKASSISTAUDIT_IMG_PATH() {
		return SICKASSISTAUDIT_IMG_PATH;
	}
	public void setSICKASSISTAUDIT_IMG_PATH(String sICKASSISTAUDIT_IMG_PATH) {
		SICKASSISTAUDIT_IMG_PATH = sICKASSISTAUDIT_IMG_PATH;
	}

	
	
}
