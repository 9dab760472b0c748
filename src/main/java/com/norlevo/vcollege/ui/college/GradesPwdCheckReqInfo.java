/*
 * Holds the fields of a grades-password check request, each defaulting to an empty string so an
 * unset field is sent as "" rather than being null, which Gson would leave out.
 */
package com.norlevo.vcollege.ui.college;

public class GradesPwdCheckReqInfo {
	private String SCHOOL_ID="";//学校ID
	private String NUMBER="";//学号
	private String USER_ID="";//用户ID
	private String PASSWORD="";//密码
	private String TOKEN="";//令牌
	public String getTOKEN() {
		return TOKEN;
	}
	public void setTOKEN(String token) {
		TOKEN = token;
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
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	
}
