/*
 * Holds a school ID, valid code, user ID, token, a longitude and a latitude, plus a location name
 * and content. Coordinates are kept as strings, so nothing here parses or range-checks them.
 * Serializable lets instances go through Java object serialization.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class studentStatusinfo implements Serializable {
	String SCHOOL_ID = "";
	String VALID_CODE = "";
	String USER_ID = "";
	String TOKEN = "";
	String LONGITUDE = "";
	String LATITUDE = "";

	/**
	 * Unlike the fields above, the two location fields have no initializer and read back null
	 * until set.
	 */
	String SLOCATIONNAME;
	String SLOCATIONCONTENT;

	public String getSLOCATIONNAME() {
		return SLOCATIONNAME;
	}

	public void setSLOCATIONNAME(String sLOCATIONNAME) {
		SLOCATIONNAME = sLOCATIONNAME;
	}

	public String getSLOCATIONCONTENT() {
		return SLOCATIONCONTENT;
	}

	public void setSLOCATIONCONTENT(String sLOCATIONCONTENT) {
		SLOCATIONCONTENT = sLOCATIONCONTENT;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		LONGITUDE = lONGITUDE;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		LATITUDE = lATITUDE;
	}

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

	public String getVALID_CODE() {
		return VALID_CODE;
	}

	public void setVALID_CODE(String vALID_CODE) {
		VALID_CODE = vALID_CODE;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

}
