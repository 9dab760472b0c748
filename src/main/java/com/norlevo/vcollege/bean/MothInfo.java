/*
 * Gathers request values for a class or course together with two numbered sets of location data.
 * Each set holds a longitude, a latitude, a name, content and a radius, with suffix 1 or 2. Every
 * field is a package-private string with no default, so unset values read null. Coordinates and
 * radii are not parsed or range-checked here. The bean is Serializable, and its accessors store
 * and return values unchanged.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class MothInfo implements Serializable {
	String CLASS_ID;
	/**
	 * LONGITUDE1, LATITUDE1, TLOCATIONNAME1, TLOCATIONCONTENT1 and POSITIONRADIUS1 form the first
	 * set, and the fields ending in 2 form the second. Nothing ties a set together, so changing
	 * one point means setting each of its fields.
	 */
	String LONGITUDE1;
	String LATITUDE1;
	String TLOCATIONNAME1;
	String TLOCATIONCONTENT1;
	String LONGITUDE2;
	String LATITUDE2;
	String TLOCATIONNAME2;
	String TLOCATIONCONTENT2;
	String COURSE_ID;
	String USER_ID;
	String TYPE;
	String SCHOOL_ID;
	String VALID_CODE;
	String TOKEN;
	String POSITIONRADIUS1;
	String POSITIONRADIUS2;

	/**
	 * The radius accessors come first in the class but belong to the same numbered sets as the
	 * coordinates: POSITIONRADIUS1 goes with the fields ending in 1, POSITIONRADIUS2 with those
	 * ending in 2.
	 */
	public String getPOSITIONRADIUS1() {
		return POSITIONRADIUS1;
	}

	public void setPOSITIONRADIUS1(String pOSITIONRADIUS1) {
		POSITIONRADIUS1 = pOSITIONRADIUS1;
	}

	public String getPOSITIONRADIUS2() {
		return POSITIONRADIUS2;
	}

	public void setPOSITIONRADIUS2(String pOSITIONRADIUS2) {
		POSITIONRADIUS2 = pOSITIONRADIUS2;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	/**
	 * VALID_CODE is stored and returned exactly as given; nothing here compares it with anything.
	 */
	public String getVALID_CODE() {
		return VALID_CODE;
	}

	public void setVALID_CODE(String VALID_CODE) {
		this.VALID_CODE = VALID_CODE;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}

	/**
	 * TYPE is free text whose allowed values are not checked here.
	 */
	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getCLASS_ID() {
		return CLASS_ID;
	}

	public void setCLASS_ID(String CLASS_ID) {
		this.CLASS_ID = CLASS_ID;
	}

	public String getLONGITUDE1() {
		return LONGITUDE1;
	}

	public void setLONGITUDE1(String LONGITUDE1) {
		this.LONGITUDE1 = LONGITUDE1;
	}

	public String getLATITUDE1() {
		return LATITUDE1;
	}

	public void setLATITUDE1(String LATITUDE1) {
		this.LATITUDE1 = LATITUDE1;
	}

	public String getTLOCATIONNAME1() {
		return TLOCATIONNAME1;
	}

	public void setTLOCATIONNAME1(String TLOCATIONNAME1) {
		this.TLOCATIONNAME1 = TLOCATIONNAME1;
	}

	public String getTLOCATIONCONTENT1() {
		return TLOCATIONCONTENT1;
	}

	public void setTLOCATIONCONTENT1(String TLOCATIONCONTENT1) {
		this.TLOCATIONCONTENT1 = TLOCATIONCONTENT1;
	}

	public String getLONGITUDE2() {
		return LONGITUDE2;
	}

	public void setLONGITUDE2(String LONGITUDE2) {
		this.LONGITUDE2 = LONGITUDE2;
	}

	public String getLATITUDE2() {
		return LATITUDE2;
	}

	public void setLATITUDE2(String LATITUDE2) {
		this.LATITUDE2 = LATITUDE2;
	}

	public String getTLOCATIONNAME2() {
		return TLOCATIONNAME2;
	}

	public void setTLOCATIONNAME2(String TLOCATIONNAME2) {
		this.TLOCATIONNAME2 = TLOCATIONNAME2;
	}

	public String getTLOCATIONCONTENT2() {
		return TLOCATIONCONTENT2;
	}

	public void setTLOCATIONCONTENT2(String TLOCATIONCONTENT2) {
		this.TLOCATIONCONTENT2 = TLOCATIONCONTENT2;
	}

	public String getCOURSE_ID() {
		return COURSE_ID;
	}

	public void setCOURSE_ID(String COURSE_ID) {
		this.COURSE_ID = COURSE_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}
}
