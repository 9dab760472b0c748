/*
 * Serializable holder of two string fields that stay null until set. CODE_SIZE is text, so a
 * caller that needs a number must parse it.
 */
package com.norlevo.vcollege.bean;

import java.io.Serializable;

/**
 * 单独获取验证码的bean
 */
public class OnlyValidCode implements Serializable {

	String CODE_SIZE;
	String SCHOOL_ID ;
	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}
	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}
	public String getCODE_SIZE() {
		return CODE_SIZE;
	}
	public void setCODE_SIZE(String cODE_SIZE) {
		CODE_SIZE = cODE_SIZE;
	}
	
	public OnlyValidCode()
	{
		
	}
}
