/*
 * Holds seven private string fields, each defaulting to an empty string, with getters and setters
 * that pass values through unchecked, so a field that was never set reads back as "".
 */
package com.norlevo.vcollege.bean;

public class SavedImGroupReqInfo {
	
	private   String SCHOOL_ID ="";
	private   String GROUP_NAME ="";
	private   String DESCRIPTION ="";
	private   String OWNER ="";
	/**
	 * EASEMOB_GROUP_ID and MEMBERS carry the same names in SavedImGroupMembersReqInfo, but nothing
	 * in either class links or copies them.
	 */
	private   String EASEMOB_GROUP_ID ="";
	/**
	 * MEMBERS is kept as one string and is not parsed here.
	 */
	private   String MEMBERS ="";
	private   String TOKEN ="";
	
	
	
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	public String getGROUP_NAME() {
		return GROUP_NAME;
	}
	public void setGROUP_NAME(String gROUP_NAME) {
		GROUP_NAME = gROUP_NAME;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getOWNER() {
		return OWNER;
	}
	public void setOWNER(String oWNER) {
		OWNER = oWNER;
	}
	public String getEASEMOB_GROUP_ID() {
		return EASEMOB_GROUP_ID;
	}
	public void setEASEMOB_GROUP_ID(String eASEMOB_GROUP_ID) {
		EASEMOB_GROUP_ID = eASEMOB_GROUP_ID;
	}
	public String getMEMBERS() {
		return MEMBERS;
	}
	public void setMEMBERS(String mEMBERS) {
		MEMBERS = mEMBERS;
	}
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
	

}
