package com.norlevo.vcollege.bean;

/**
 * One college of the college pick list (reply keys "id" and "name").
 */
public class CollegeInfo {

	private String id;
	private String collegename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegename() {
		return collegename;
	}

	public void setCollegename(String collegename) {
		this.collegename = collegename;
	}

}
