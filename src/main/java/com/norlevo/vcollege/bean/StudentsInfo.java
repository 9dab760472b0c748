/*
 * Describes one student in a class list: id, name, phone numbers, avatar path, two status codes
 * and a selection flag, with private fields and plain accessors. It is Serializable. The status
 * codes are strings, while the selection flag is a primitive boolean.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class StudentsInfo implements Serializable{

	private String ID;// - string 学生ID

	private String REAL_NAME;// - string 姓名

	private String MOBILE;// - string 手机号
	private String SHORT_MOBILE;// - string 短号 
   
	private String IMG_PATH;// - string 头像地址

	/**
	 * IS_ACTIVE and IF_USER are strings, so compare them with equals against "0" or "1", not with
	 * ==. A null value matches neither code.
	 */
	private String IS_ACTIVE;// 是否在班：0是，1否
	
	private String IF_USER;// 是否有账号：0有，1无

	/**
	 * As a primitive, CHECKEDSTATE starts as false rather than null. It is the only field here
	 * that never needs a null check.
	 */
	private boolean CHECKEDSTATE;// 是否被选择
    
	
	public String getIF_USER() {
		return IF_USER;
	}

	public void setIF_USER(String iF_USER) {
		IF_USER = iF_USER;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getREAL_NAME() {
		return REAL_NAME;
	}

	public void setREAL_NAME(String rEAL_NAME) {
		REAL_NAME = rEAL_NAME;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getSHORT_MOBILE() {
		return SHORT_MOBILE;
	}

	public void setSHORT_MOBILE(String sHORT_MOBILE) {
		SHORT_MOBILE = sHORT_MOBILE;
	}

	public String getIMG_PATH() {
		return IMG_PATH;
	}

	public void setIMG_PATH(String iMG_PATH) {
		IMG_PATH = iMG_PATH;
	}

	public String getIS_ACTIVE() {
		return IS_ACTIVE;
	}

	public void setIS_ACTIVE(String iS_ACTIVE) {
		IS_ACTIVE = iS_ACTIVE;
	}

	public boolean isCHECKEDSTATE() {
		return CHECKEDSTATE;
	}

	public void setCHECKEDSTATE(boolean cHECKEDSTATE) {
		CHECKEDSTATE = cHECKEDSTATE;
	}

}
