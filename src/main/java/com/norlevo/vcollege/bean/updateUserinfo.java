/*
 * Wraps one ROLL string, empty until set through its accessors.
 */
package com.norlevo.vcollege.bean;

public class updateUserinfo {

	private String ROLL = "";

	public String getROLL() {
		return ROLL;
	}

	public void setROLL(String rOLL) {
		ROLL = rOLL;
	}

}
