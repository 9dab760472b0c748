/*
 * Holds login request values as plain strings with no defaults: the identity fields, PASSWORD,
 * TYPE and the client type and version. The setters store values unchanged, so PASSWORD is
 * returned exactly as it was given.
 */
package com.norlevo.vcollege.bean;

public class LoginReqInf {
	private String SHENFENZHENG;
	private String MOBILE;
	private String IDCARD;
	private String PASSWORD;
	private String TYPE;
	// 客户端类型
	private String CLIENTTYPE;
	// 客户端版本
	private String CLIENTVERSION;
	
	

	public String getCLIENTVERSION() {
		return CLIENTVERSION;
	}

	public void setCLIENTVERSION(String cLIENTVERSION) {
		CLIENTVERSION = cLIENTVERSION;
	}

	public String getCLIENTTYPE() {
		return CLIENTTYPE;
	}

	public void setCLIENTTYPE(String cLIENTTYPE) {
		CLIENTTYPE = cLIENTTYPE;
	}

	/**
	 * SHENFENZHENG and IDCARD are separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	public String getSHENFENZHENG() {
		return SHENFENZHENG;
	}

	public void setSHENFENZHENG(String SHENFENZHENG) {
		this.SHENFENZHENG = SHENFENZHENG;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}

	public String getIDCARD() {
		return IDCARD;
	}

	public void setIDCARD(String IDCARD) {
		this.IDCARD = IDCARD;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}



}
