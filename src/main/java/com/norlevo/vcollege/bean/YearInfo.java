/*
 * Pairs an ID with a year; both fields start null, unlike the empty-string defaults in the
 * neighbouring classes.
 */
package com.norlevo.vcollege.bean;

public class YearInfo {
	String ID;
	String YEAR;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}

	

}
