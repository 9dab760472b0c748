/*
 * Holds a mobile number and a first-login flag as strings. Both stay null until set and are not
 * checked.
 */
package com.norlevo.vcollege.bean;

public class UpdateMoble {

	private String MOBILE;

	private String FIRST_LOGIN;

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getFIRST_LOGIN() {
		return FIRST_LOGIN;
	}

	public void setFIRST_LOGIN(String fIRST_LOGIN) {
		FIRST_LOGIN = fIRST_LOGIN;
	}

}
