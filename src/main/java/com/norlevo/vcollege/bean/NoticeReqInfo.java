/*
 * Holds eight private string fields, none initialised, so each reads back null until set. The
 * getters and setters only pass values through, with no checks.
 */
package com.norlevo.vcollege.bean;

public class NoticeReqInfo  {
	
	private  String TITLE ;  //本次公告的标题
	/**
	 * No setter checks this code, so any string is stored as given, including null or a value
	 * outside the listed codes.
	 */
	private  String RECEIVER_ALL ;  //0：全校；1：个人；2：班级；3：全体老师
	private  String LOGO ;
	private  String CONTENT ;
	private  String CREATE_USER_ID ;
	private  String RECEIVER ;
	private  String TYPE ;
	private  String SCHOOL_ID ;
    
	
	
	
	/**
	 * TITLE and CONTENT accept any length and null, and nothing here trims or limits them.
	 */
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getRECEIVER_ALL() {
		return RECEIVER_ALL;
	}
	public void setRECEIVER_ALL(String rECEIVER_ALL) {
		RECEIVER_ALL = rECEIVER_ALL;
	}
	public String getLOGO() {
		return LOGO;
	}
	public void setLOGO(String lOGO) {
		LOGO = lOGO;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	public String getCREATE_USER_ID() {
		return CREATE_USER_ID;
	}
	public void setCREATE_USER_ID(String cREATE_USER_ID) {
		CREATE_USER_ID = cREATE_USER_ID;
	}
	public String getRECEIVER() {
		return RECEIVER;
	}
	public void setRECEIVER(String rECEIVER) {
		RECEIVER = rECEIVER;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	

}
