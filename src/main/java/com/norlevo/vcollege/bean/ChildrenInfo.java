/*
 * Bean of fifteen package-private String fields with a getter and setter for each; nothing is
 * initialised, so any getter returns null until its setter runs. Even values that read like flags
 * or numbers, such as ISURL or ORDERNO, are kept as text, so the caller must parse them.
 */
package com.norlevo.vcollege.bean;

public class ChildrenInfo {
	String CHILDREN;// 是否有子功能
	String CONFIGID;
	String CONFIGKEY;
	String CONFIGVALUE;
	String HASHEADER;
	String ID;
	String ISPLUS;
	String ISURL;
	String LOGO;
	String METHOD;
	String NAME;
	/**
	 * Held as text, so ordering by this value compares strings: "10" sorts before "9".
	 */
	String ORDERNO;
	String PARENTID;// 父id
	String SCHOOLID;
	String URL;// 加载地址

	public String getISPLUS() {
		return ISPLUS;
	}

	public void setISPLUS(String iSPLUS) {
		ISPLUS = iSPLUS;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getHASHEADER() {
		return HASHEADER;
	}

	public void setHASHEADER(String hASHEADER) {
		HASHEADER = hASHEADER;
	}

	public String getCHILDREN() {
		return CHILDREN;
	}

	public void setCHILDREN(String cHILDREN) {
		CHILDREN = cHILDREN;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	public String getSCHOOLID() {
		return SCHOOLID;
	}

	public void setSCHOOLID(String sCHOOLID) {
		SCHOOLID = sCHOOLID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}

	public String getCONFIGVALUE() {
		return CONFIGVALUE;
	}

	public void setCONFIGVALUE(String cONFIGVALUE) {
		CONFIGVALUE = cONFIGVALUE;
	}

	public String getCONFIGKEY() {
		return CONFIGKEY;
	}

	public void setCONFIGKEY(String cONFIGKEY) {
		CONFIGKEY = cONFIGKEY;
	}

	public String getCONFIGID() {
		return CONFIGID;
	}

	public void setCONFIGID(String cONFIGID) {
		CONFIGID = cONFIGID;
	}

	public String getLOGO() {
		return LOGO;
	}

	public void setLOGO(String lOGO) {
		LOGO = lOGO;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getMETHOD() {
		return METHOD;
	}

	public void setMETHOD(String mETHOD) {
		METHOD = mETHOD;
	}

	public String getISURL() {
		return ISURL;
	}

	public void setISURL(String iSURL) {
		ISURL = iSURL;
	}

}
