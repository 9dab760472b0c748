/*
 * Plain holder of one enrolment step's twelve strings, each reached only through its matching
 * getter and setter, with no validation, parsing or derived values. Fields that look numeric,
 * date-like or flag-like (CLICK_NUMBER, ORDER_NO, CREATE_DATE, UPDATE_DATE, IS_HEAD, IS_SCAN) stay
 * text. Any sorting, counting or flag test must therefore parse or compare strings itself and
 * handle null.
 */
package com.norlevo.vcollege.bean;

/**
 * One step of the enrolment process. Fields are null until set.
 */
public class RuXueLiuCheng {

	private String ID;
	private String TYPE;
	private String TITLE;
	private String SUMMARY;
	private String CONTENT;
	private String LOGO;
	private String IS_HEAD;
	private String CREATE_DATE;
	private String UPDATE_DATE;
	private String CLICK_NUMBER;
	/**
	 * Held as text, so sorting steps by it as strings puts "10" before "9"; parse it to a number
	 * before ordering.
	 */
	private String ORDER_NO;
	private String IS_SCAN;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getSUMMARY() {
		return SUMMARY;
	}

	public void setSUMMARY(String SUMMARY) {
		this.SUMMARY = SUMMARY;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

	public String getLOGO() {
		return LOGO;
	}

	public void setLOGO(String LOGO) {
		this.LOGO = LOGO;
	}

	public String getIS_HEAD() {
		return IS_HEAD;
	}

	public void setIS_HEAD(String IS_HEAD) {
		this.IS_HEAD = IS_HEAD;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}

	public String getUPDATE_DATE() {
		return UPDATE_DATE;
	}

	public void setUPDATE_DATE(String UPDATE_DATE) {
		this.UPDATE_DATE = UPDATE_DATE;
	}

	public String getCLICK_NUMBER() {
		return CLICK_NUMBER;
	}

	public void setCLICK_NUMBER(String CLICK_NUMBER) {
		this.CLICK_NUMBER = CLICK_NUMBER;
	}

	public String getORDER_NO() {
		return ORDER_NO;
	}

	public void setORDER_NO(String ORDER_NO) {
		this.ORDER_NO = ORDER_NO;
	}

	public String getIS_SCAN() {
		return IS_SCAN;
	}

	public void setIS_SCAN(String IS_SCAN) {
		this.IS_SCAN = IS_SCAN;
	}

}
