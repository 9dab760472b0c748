/*
 * Holds the school ID, group ID, member string and token for removing members from an
 * instant-messaging group. Each is a private string with plain accessors.
 */
package com.norlevo.vcollege.bean;

public class DeleteImGroupMembersReqInfo {
	private String SCHOOL_ID = "";
	private String EASEMOB_GROUP_ID = "";
	/**
	 * MEMBERS is a single string that defaults to empty. How several members are packed into it is
	 * left to the caller.
	 */
	private String MEMBERS = "";
	private String TOKEN = "";

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getEASEMOB_GROUP_ID() {
		return EASEMOB_GROUP_ID;
	}

	public void setEASEMOB_GROUP_ID(String eASEMOB_GROUP_ID) {
		EASEMOB_GROUP_ID = eASEMOB_GROUP_ID;
	}

	public String getMEMBERS() {
		return MEMBERS;
	}

	public void setMEMBERS(String mEMBERS) {
		MEMBERS = mEMBERS;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String tOKEN) {
		TOKEN = tOKEN;
	}
}
