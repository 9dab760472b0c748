/*
 * Holds one navigation entry as fourteen string fields with matching getters and setters. No field
 * has an initializer, so any value that was never set reads back as null. The keys in the sample
 * below map one-to-one onto same-named fields. LOGO, URL and SCHOOLID have fields here but are
 * absent from that sample.
 */
package com.norlevo.vcollege.bean;

/*
 * {CONFIGKEY":"H_MSG","CONFIGVALUE":"消息","NAME":"消息","ISPLUS","ISURL",
 * "ID":"1465","CONFIGID":"0","ORDERNO":"1","PARENTID":"1462",
 * "CHILDREN":"N","HASHEADER":"N"}
 */
public class NavigationBarInfo {
	String CONFIGKEY;
	String CONFIGVALUE;
	String NAME;
	String ISPLUS;
	String ISURL;
	String LOGO;
	String URL;
	
	/**
	 * ID, CONFIGID, ORDERNO and PARENTID are strings even when they carry digits, as in the
	 * sample. Comparing ORDERNO values as strings orders "10" before "2", so parse them before
	 * sorting.
	 */
	String ID;
	String CONFIGID;
	String ORDERNO;
	String PARENTID;
	/**
	 * CHILDREN and HASHEADER hold text flags, with "N" in the sample, not booleans. Test them with
	 * string equality.
	 */
	String CHILDREN; //是否还有下层结构
	String HASHEADER;  //是否需要header
	String SCHOOLID;
	/**
	 * Leaves every field null; values arrive only through the setters.
	 */
	public NavigationBarInfo()
	{
		
	}
	public String getCONFIGKEY() {
		return CONFIGKEY;
	}
	public void setCONFIGKEY(String cONFIGKEY) {
		CONFIGKEY = cONFIGKEY;
	}
	public String getCONFIGVALUE() {
		return CONFIGVALUE;
	}
	public void setCONFIGVALUE(String cONFIGVALUE) {
		CONFIGVALUE = cONFIGVALUE;
	}
	public String getHASHEADER() {
		return HASHEADER;
	}
	public void setHASHEADER(String hASHEADER) {
		HASHEADER = hASHEADER;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getISPLUS() {
		return ISPLUS;
	}
	public void setISPLUS(String iSPLUS) {
		ISPLUS = iSPLUS;
	}
	public String getISURL() {
		return ISURL;
	}
	public void setISURL(String iSURL) {
		ISURL = iSURL;
	}
	public String getLOGO() {
		return LOGO;
	}
	public void setLOGO(String lOGO) {
		LOGO = lOGO;
	}
	public String getORDERNO() {
		return ORDERNO;
	}
	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}
	public String getPARENTID() {
		return PARENTID;
	}
	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}
	public String getSCHOOLID() {
		return SCHOOLID;
	}
	public void setSCHOOLID(String sCHOOLID) {
		SCHOOLID = sCHOOLID;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getCONFIGID() {
		return CONFIGID;
	}
	public void setCONFIGID(String cONFIGID) {
		CONFIGID = cONFIGID;
	}
	public String getCHILDREN() {
		return CHILDREN;
	}
	public void setCHILDREN(String cHILDREN) {
		CHILDREN = cHILDREN;
	}
}
