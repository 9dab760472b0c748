/*
 * Bean with school id, number and token strings, each starting as "", so unset getters return ""
 * rather than null.
 */
package com.norlevo.vcollege.bean;

public class ChoiceTermByTeacherReqInfo {
	private String SCHOOL_ID = "";
	private String NUMBER = "";
	private String TOKEN = "";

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

	public String getNUMBER() {
		return NUMBER;
	}

	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

}
