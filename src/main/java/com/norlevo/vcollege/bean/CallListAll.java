/*
 * Serializable holder for a progress flag string, an int type, a children list and a code-time
 * string; unset fields stay null, or 0 for TYPE.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class CallListAll implements Serializable {
	String ISGOING;
	int TYPE;// 0表示班级，1表示家长
	/**
	 * Serializing this object throws NotSerializableException if a non-null childrenlist's class
	 * does not implement Serializable.
	 */
	GetCHILDRENList childrenlist;
	String VALID_CODE_TIME;

	public String getISGOING() {
		return ISGOING;
	}

	public void setISGOING(String iSGOING) {
		ISGOING = iSGOING;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	public GetCHILDRENList getChildrenlist() {
		return childrenlist;
	}

	public void setChildrenlist(GetCHILDRENList childrenlist) {
		this.childrenlist = childrenlist;
	}

	public String getVALID_CODE_TIME() {
		return VALID_CODE_TIME;
	}

	public void setVALID_CODE_TIME(String vALID_CODE_TIME) {
		VALID_CODE_TIME = vALID_CODE_TIME;
	}

}
