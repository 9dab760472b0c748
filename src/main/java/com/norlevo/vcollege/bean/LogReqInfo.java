/*
 * Collects eight string parameters for creating a log entry, each starting as "" so unset values
 * read as empty rather than null. CREATE_USER_ID and USER_ID are separate fields set separately,
 * and nothing here copies one into the other.
 */
package com.norlevo.vcollege.bean;

/**
 * 新建日志
 * 
 */
public class LogReqInfo {
	// 标题
	private String TITLE = "";
	// 内容
	private String CONTENT = "";
	// 图片
	private String IMAGE = "";
	// 创建人ID
	private String CREATE_USER_ID = "";
	// 学校ID
	private String SCHOOL_ID = "";
	// 用户ID
	private String USER_ID = "";
	// 用户Token
	private String TOKEN = "";
	// 时间
	private String TIME="";

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String TIME) {
		this.TIME = TIME;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}

	public String getIMAGE() {
		return IMAGE;
	}

	/**
	 * IMAGE, like TIME, is a single string whose format is not checked here; the setter stores it
	 * as given.
	 */
	public void setIMAGE(String IMAGE) {
		this.IMAGE = IMAGE;
	}

	public String getCREATE_USER_ID() {
		return CREATE_USER_ID;
	}

	public void setCREATE_USER_ID(String CREATE_USER_ID) {
		this.CREATE_USER_ID = CREATE_USER_ID;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}

}
