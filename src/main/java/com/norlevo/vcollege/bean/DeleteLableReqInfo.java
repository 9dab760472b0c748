package com.norlevo.vcollege.bean;

/**
 * Request of deleteAddressBookLable; Gson writes the field names as the JSON keys.
 * Fields default to "".
 */
public class DeleteLableReqInfo {

	private String ID = "";
	private String SCHOOL_ID = "";
	private String TOKEN = "";

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String SCHOOL_ID) {
		this.SCHOOL_ID = SCHOOL_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

}
