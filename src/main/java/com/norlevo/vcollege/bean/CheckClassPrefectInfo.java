/*
 * Plain bean with school id, user id and token strings, each starting as "", so unset getters
 * return "" instead of null.
 */
package com.norlevo.vcollege.bean;

public class CheckClassPrefectInfo {
	private String SCHOOL_ID = "";
	private String USER_ID = "";
	private String TOKEN = "";

	/**
	 * @return 获取字段 用户ID 返回 String
	 */
	public String getUSER_ID() {
		return USER_ID;
	}

	/**
	 * @param 设置字段
	 *            用户ID 值 String
	 */
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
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

}
