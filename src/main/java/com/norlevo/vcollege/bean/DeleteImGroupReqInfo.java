/*
 * Holds the school ID, group ID, user ID and token for a group-deletion request. Each is a private
 * string that starts empty, with a plain getter and setter.
 */
package com.norlevo.vcollege.bean;

public class DeleteImGroupReqInfo {
	private String SCHOOL_ID = "";
	private String EASEMOB_GROUP_ID = "";
	private String USER_ID = "";
	private String TOKEN = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	/**
	 * Each setter's parameter name differs from the field only in its first letter, so the field
	 * is assigned without a this prefix. Passing null replaces the empty default.
	 */
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getEASEMOB_GROUP_ID() {
		return EASEMOB_GROUP_ID;
	}

	public void setEASEMOB_GROUP_ID(String eASEMOB_GROUP_ID) {
		EASEMOB_GROUP_ID = eASEMOB_GROUP_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
}
