/*
 * Holds a real name, image path, rollcall ID and ranking as empty-starting strings; Serializable
 * lets instances go through Java object serialization.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

public class XiuYiXiuinfo implements Serializable {

	/**
	 * These fields have package access, so other classes in this package can read or write them
	 * without the accessors.
	 */
	String REAL_NAME = "";
	String IMG_PATH = "";
	 String ROLLCALL_ID = "";
	 String RANKING = "";

	public String getREAL_NAME() {
		return REAL_NAME;
	}

	public void setREAL_NAME(String rEAL_NAME) {
		REAL_NAME = rEAL_NAME;
	}

	public String getIMG_PATH() {
		return IMG_PATH;
	}

	public void setIMG_PATH(String iMG_PATH) {
		IMG_PATH = iMG_PATH;
	}

	public String getROLLCALL_ID() {
		return ROLLCALL_ID;
	}

	public void setROLLCALL_ID(String rOLLCALL_ID) {
		ROLLCALL_ID = rOLLCALL_ID;
	}

	public String getRANKING() {
		return RANKING;
	}

	public void setRANKING(String rANKING) {
		RANKING = rANKING;
	}
	
	
	
}
